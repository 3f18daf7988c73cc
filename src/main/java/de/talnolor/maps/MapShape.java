package de.talnolor.maps;

/** A shape drawn on the map, in its stroke style and at its z index (higher on top). */
public abstract class MapShape {
    private ShapeStyle style = ShapeStyle.SOLID_STROKED;
    private int zIndex;

    public ShapeStyle getStyle() {
        return style;
    }

    public void setStyle(ShapeStyle style) {
        this.style = style;
    }

    public int getZIndex() {
        return zIndex;
    }

    public void setZIndex(int zIndex) {
        this.zIndex = zIndex;
    }
}
