/*
 * Adds tick marks to a seek bar. applyStyle reads the thumb, the tick drawable and the tick tint
 * from the AppCompatSeekBar style attributes. applyTint puts any tint list or mode that was given
 * onto a mutated tick drawable. drawTicks draws one tick per step across the padded width. Until
 * applyStyle provides a tick drawable, drawTicks draws nothing.
 */
package talnolor;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.R;
import androidx.appcompat.widget.AppCompatSeekBar;

public final class SeekBarTickMarkHelper extends SeekBarDrawableHelper {
    public final AppCompatSeekBar seekBar;
    public Drawable tickMark;
    public PorterDuff.Mode tickTintMode = null;
    public ColorStateList tickTintList = null;
    /**
     * applyTint does nothing unless at least one of these flags has been set by applyStyle.
     */
    public boolean hasTintList = false;
    public boolean hasTintMode = false;

    public SeekBarTickMarkHelper(AppCompatSeekBar appCompatSeekBar) {
        super(appCompatSeekBar);
        this.seekBar = appCompatSeekBar;
    }

    public final void applyTint() {
        Drawable drawable = this.tickMark;
        if (drawable == null || (!this.hasTintList && !this.hasTintMode)) {
            return;
        }
        // Mutating first keeps the tint from reaching other drawables that share the same state,
        // and the mutated drawable replaces the field.
        Drawable mutated = drawable.mutate();
        this.tickMark = mutated;
        if (this.hasTintList) {
            mutated.setTintList(this.tickTintList);
        }
        if (this.hasTintMode) {
            this.tickMark.setTintMode(this.tickTintMode);
        }
        // After tinting, a stateful drawable is synced to the seek bar's current drawable state.
        if (this.tickMark.isStateful()) {
            this.tickMark.setState(this.seekBar.getDrawableState());
        }
    }

    public final void drawTicks(Canvas canvas) {
        int i;
        if (this.tickMark != null) {
            AppCompatSeekBar appCompatSeekBar = this.seekBar;
            int max = appCompatSeekBar.getMax();
            // A max of 0 or 1 draws no ticks.
            if (max > 1) {
                int intrinsicWidth = this.tickMark.getIntrinsicWidth();
                int intrinsicHeight = this.tickMark.getIntrinsicHeight();
                int i3 = 1;
                // A negative intrinsic size means the drawable has none, so a half size of 1 is
                // used; a width of 9 gives half 4 and bounds from -4 to 4.
                if (intrinsicWidth >= 0) {
                    i = intrinsicWidth / 2;
                } else {
                    i = 1;
                }
                if (intrinsicHeight >= 0) {
                    i3 = intrinsicHeight / 2;
                }
                this.tickMark.setBounds(-i, -i3, i, i3);
                // Spacing is the padded width divided by max, so width 220 with padding 10 on each
                // side and max 4 gives 50 per step.
                float width = ((float) ((appCompatSeekBar.getWidth() - appCompatSeekBar.getPaddingLeft()) - appCompatSeekBar.getPaddingRight())) / max;
                int save = canvas.save();
                // The origin moves to the left padding and the vertical centre, so each tick,
                // bounded around 0, is centred on its step.
                canvas.translate(appCompatSeekBar.getPaddingLeft(), appCompatSeekBar.getHeight() / 2);
                // The loop runs max + 1 times so both ends get a tick; max 4 draws 5 ticks, at 0,
                // 50, 100, 150 and 200.
                for (int i4 = 0; i4 <= max; i4++) {
                    this.tickMark.draw(canvas);
                    canvas.translate(width, 0.0f);
                }
                // Restoring the saved count undoes all the translations before later drawing.
                canvas.restoreToCount(save);
            }
        }
    }

    @Override // talnolor.SeekBarDrawableHelper
    public final void applyStyle(AttributeSet attributeSet, int i) {
        super.applyStyle(attributeSet, i);
        AppCompatSeekBar appCompatSeekBar = this.seekBar;
        StyledAttributes attributes = StyledAttributes.obtain(appCompatSeekBar.getContext(), attributeSet, R.styleable.AppCompatSeekBar, i);
        TextViewUtils.saveAttributeData(appCompatSeekBar, appCompatSeekBar.getContext(), R.styleable.AppCompatSeekBar, attributeSet, attributes.typedArray, i);
        Drawable thumb = attributes.getKnownDrawable(R.styleable.AppCompatSeekBar_android_thumb);
        if (thumb != null) {
            appCompatSeekBar.setThumb(thumb);
        }
        Drawable newTickMark = attributes.getDrawable(R.styleable.AppCompatSeekBar_tickMark);
        Drawable drawable = this.tickMark;
        // The old tick drawable is detached so it no longer invalidates the seek bar.
        if (drawable != null) {
            drawable.setCallback(null);
        }
        this.tickMark = newTickMark;
        if (newTickMark != null) {
            // The new drawable calls back into the seek bar, follows its layout direction and
            // state, and receives any tint already known.
            newTickMark.setCallback(appCompatSeekBar);
            newTickMark.setLayoutDirection(appCompatSeekBar.getLayoutDirection());
            if (newTickMark.isStateful()) {
                newTickMark.setState(appCompatSeekBar.getDrawableState());
            }
            applyTint();
        }
        appCompatSeekBar.invalidate();
        int i2 = R.styleable.AppCompatSeekBar_tickMarkTintMode;
        TypedArray typedArray = attributes.typedArray;
        // The tint mode is parsed only when the attribute is present, with the current mode passed
        // to TintModes.parse as the default.
        if (typedArray.hasValue(i2)) {
            this.tickTintMode = TintModes.parse(typedArray.getInt(R.styleable.AppCompatSeekBar_tickMarkTintMode, -1), this.tickTintMode);
            this.hasTintMode = true;
        }
        if (typedArray.hasValue(R.styleable.AppCompatSeekBar_tickMarkTint)) {
            this.tickTintList = attributes.getColorStateList(R.styleable.AppCompatSeekBar_tickMarkTint);
            this.hasTintList = true;
        }
        // The typed array is recycled before the final applyTint, which applies the tint read from
        // this style to the new tick drawable.
        attributes.recycle();
        applyTint();
    }
}
