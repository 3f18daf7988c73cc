/*
 * Restyles a seek bar's indeterminate and progress drawables from its styled attributes, turning
 * bitmap images into rounded, tiled shapes. wrapDrawable walks nested drawables recursively:
 * wrappers are updated in place, layer lists are rebuilt layer by layer, and bitmaps become
 * shader-filled ShapeDrawables, optionally inside a ClipDrawable. The first bitmap met is kept in
 * cachedBitmap.
 */
package talnolor;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.shapes.Shape;
import android.util.AttributeSet;
import android.widget.AbsSeekBar;

import androidx.core.graphics.drawable.WrappedDrawable;

public class SeekBarDrawableHelper {
    /**
     * Index 0 is read as the indeterminate drawable and index 1 as the progress drawable, so this
     * order must match the getDrawable calls.
     */
    public static final int[] ATTRS = {android.R.attr.indeterminateDrawable, android.R.attr.progressDrawable};

    public final AbsSeekBar seekBar;
    /**
     * Set from the first bitmap seen and never replaced afterwards.
     */
    public Bitmap cachedBitmap;

    public SeekBarDrawableHelper(final AbsSeekBar seekBar) {
        this.seekBar = seekBar;
    }

    public void applyStyle(final AttributeSet attributeSet, final int defStyleAttr) {
        final AbsSeekBar seekBar = this.seekBar;
        final StyledAttributes ta = StyledAttributes.obtain(seekBar.getContext(), attributeSet, ATTRS, defStyleAttr);
        Drawable drawable = ta.getDrawable(0);
        if (drawable != null) {
            // Rebuilds the animation frame by frame, keeping each duration and the one-shot mode,
            // with every frame allowed to clip.
            if (drawable instanceof AnimationDrawable) {
                AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
                int count = animationDrawable.getNumberOfFrames();
                AnimationDrawable newDrawable = new AnimationDrawable();
                newDrawable.setOneShot(animationDrawable.isOneShot());
                for (int i = 0; i < count; i++) {
                    Drawable frame = animationDrawable.getFrame(i);
                    frame = wrapDrawable(frame, true);
                    // 10000 is the highest drawable level, so a clipped frame draws in full rather
                    // than empty.
                    frame.setLevel(10000);
                    newDrawable.addFrame(frame, animationDrawable.getDuration(i));
                }
                newDrawable.setLevel(10000);
                drawable = newDrawable;
            }

            seekBar.setIndeterminateDrawable(drawable);
        }

        drawable = ta.getDrawable(1);
        if (drawable != null) {
            drawable = wrapDrawable(drawable, false);

            seekBar.setProgressDrawable(drawable);
        }

        // Recycled only after both drawables are read; the attributes must not be read after this.
        ta.recycle();
    }

    public final Drawable wrapDrawable(Drawable drawableResId, boolean allowClipping) {
        // A wrapper keeps its identity and only its inner drawable is replaced by the converted
        // one; a wrapper with no inner drawable is returned untouched.
        if (drawableResId instanceof WrappedDrawable) {
            WrappedDrawable wrapped = (WrappedDrawable) drawableResId;
            final Drawable inner = wrapped.getWrappedDrawable();
            if (inner != null) {
                wrapped.setWrappedDrawable(this.wrapDrawable(inner, allowClipping));
            }

            return drawableResId;
        }

        if (drawableResId instanceof LayerDrawable) {
            LayerDrawable layerDrawable = (LayerDrawable) drawableResId;
            int count = layerDrawable.getNumberOfLayers();
            Drawable[] resultDrawables = new Drawable[count];
            int i;
            for (i = 0; i < count; i++) {
                int id = layerDrawable.getId(i);
                // Only the progress and secondary progress layers may clip, since their level
                // follows the seek value; other layers are drawn whole.
                Drawable resultDrawable = this.wrapDrawable(layerDrawable.getDrawable(i), id == android.R.id.progress || id == android.R.id.secondaryProgress);
                resultDrawables[i] = resultDrawable;
            }

            LayerDrawable newLayerDrawable = new LayerDrawable(resultDrawables);
            // The new layer list starts with default layer settings, so ids, gravity, size and
            // every inset are copied across; without the ids the seek bar could not find its
            // progress layers.
            for (i = 0; i < count; i++) {
                newLayerDrawable.setId(i, layerDrawable.getId(i));
                newLayerDrawable.setLayerGravity(i, layerDrawable.getLayerGravity(i));
                newLayerDrawable.setLayerWidth(i, layerDrawable.getLayerWidth(i));
                newLayerDrawable.setLayerHeight(i, layerDrawable.getLayerHeight(i));
                newLayerDrawable.setLayerInsetLeft(i, layerDrawable.getLayerInsetLeft(i));
                newLayerDrawable.setLayerInsetRight(i, layerDrawable.getLayerInsetRight(i));
                newLayerDrawable.setLayerInsetTop(i, layerDrawable.getLayerInsetTop(i));
                newLayerDrawable.setLayerInsetBottom(i, layerDrawable.getLayerInsetBottom(i));
                newLayerDrawable.setLayerInsetStart(i, layerDrawable.getLayerInsetStart(i));
                newLayerDrawable.setLayerInsetEnd(i, layerDrawable.getLayerInsetEnd(i));
            }

            return newLayerDrawable;
        }

        if (drawableResId instanceof BitmapDrawable) {
            final BitmapDrawable drawable = (BitmapDrawable) drawableResId;
            final Bitmap bitmap = drawable.getBitmap();
            if (this.cachedBitmap == null) {
                this.cachedBitmap = bitmap;
            }

            // Five-pixel rounding on all four corners; the eight values give an x and y radius per
            // corner.
            final float radius = 5.0F;
            Shape s;
            s = new RoundRectShape(new float[]{radius, radius, radius, radius, radius, radius, radius, radius}, null, null);
            final ShapeDrawable shapeDrawable = new ShapeDrawable(s);
            // The bitmap repeats along the width and its edge pixels stretch along the height, so
            // a narrow image fills the whole bar.
            BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
            shapeDrawable.getPaint().setShader(shader);
            // Carries over any color filter set on the original bitmap drawable.
            shapeDrawable.getPaint().setColorFilter(drawable.getPaint().getColorFilter());
            if (allowClipping) {
                // clip horizontally from the left edge
                return new ClipDrawable(shapeDrawable, 3, 1);
            }

            return shapeDrawable;
        }

        // Other drawable types pass through unchanged.
        return drawableResId;
    }

}
