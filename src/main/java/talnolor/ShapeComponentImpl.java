/*
 * Mutable holder for the style of a map shape: plain fields behind getters and setters, plus an
 * optional link to a remote shape. When a remote shape is linked, remove and markInvalid both
 * remove it through its delegate. Either method rethrows RemoteException as the unchecked
 * RuntimeRemoteException. getId always returns null.
 */
package talnolor;

import android.os.RemoteException;

import com.google.android.gms.maps.model.RuntimeRemoteException;

import de.talnolor.maps.ShapeStyle;
import de.talnolor.maps.marker.MapShapeComponent;
import de.talnolor.model.Location2;

public final class ShapeComponentImpl implements MapShapeComponent {
    public int color;
    public boolean hasOutline;
    public int outlineColor;
    public float outlineWidth;
    public float outlineZIndex;
    /**
     * Stays null until set from outside; while it is null, remove and markInvalid do nothing.
     */
    public RemoteShape remoteShape;
    public Location2 shapeData;
    public ShapeStyle style;
    public boolean visible;
    public float weight;
    public float width;
    public float zIndex;

    @Override
    public final String getId() {
        return null;
    }

    @Override
    public final int getColor() {
        return this.color;
    }

    @Override
    public final int getOutlineColor() {
        return this.outlineColor;
    }

    @Override
    public final float getWidth() {
        return this.width;
    }

    @Override
    public final boolean getHasOutline() {
        return this.hasOutline;
    }

    @Override
    public final float getZIndex() {
        return this.zIndex;
    }

    @Override
    public final float getOutlineWidth() {
        return this.outlineWidth;
    }

    @Override
    public final float getOutlineZIndex() {
        return this.outlineZIndex;
    }

    @Override
    public final boolean isVisible() {
        return this.visible;
    }

    @Override
    public final ShapeStyle getStyle() {
        return this.style;
    }

    /**
     * Setters only store the value. Nothing here pushes it to a linked remote shape, so changes
     * made after drawing do not reach the map through this class.
     */
    @Override
    public final void setWidth(float f) {
        this.width = f;
    }

    @Override
    public final void setColor(int i) {
        this.color = i;
    }

    @Override
    public final void setOutlineColor(int i) {
        this.outlineColor = i;
    }

    @Override
    public final void setHasOutline(boolean z) {
        this.hasOutline = z;
    }

    @Override
    public final void setOutlineWidth(float f) {
        this.outlineWidth = f;
    }

    @Override
    public final void setOutlineZIndex(float f) {
        this.outlineZIndex = f;
    }

    @Override
    public final void setVisible(boolean z) {
        this.visible = z;
    }

    @Override
    public final void setStyle(ShapeStyle shapeStyle) {
        this.style = shapeStyle;
    }

    @Override
    public final void setZIndex(float f) {
        this.zIndex = f;
    }

    @Override
    public final void remove() {
        RemoteShape remoteShape = this.remoteShape;
        if (remoteShape != null) {
            try {
                remoteShape.delegate.remove();
            } catch (RemoteException e) {
                // Wrapping in the unchecked RuntimeRemoteException is needed because remove
                // declares no checked exception.
                throw new RuntimeRemoteException(e);
            }
        }
    }

    @Override
    public final void markInvalid() {
        // markInvalid performs the same remote removal as remove.
        RemoteShape remoteShape = this.remoteShape;
        if (remoteShape != null) {
            try {
                remoteShape.delegate.remove();
            } catch (RemoteException e) {
                throw new RuntimeRemoteException(e);
            }
        }
    }
}
