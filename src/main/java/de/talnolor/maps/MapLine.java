package de.talnolor.maps;

import de.talnolor.model.LocationRef;
import java.util.List;

/** A line on the map through {@code points}: its outline in {@code color}, filled with {@code fillColor}. */
public class MapLine extends MapShape {
    private final List<LocationRef> points;
    private final int color;
    private final int fillColor;
    private boolean highlight;

    public MapLine(List<LocationRef> points, int color, int fillColor) {
        this.points = points;
        this.color = color;
        this.fillColor = fillColor;
    }

    public List<LocationRef> getPoints() {
        return points;
    }

    public int getColor() {
        return color;
    }

    public int getFillColor() {
        return fillColor;
    }

    public boolean isHighlight() {
        return highlight;
    }

    public void setHighlight(boolean highlight) {
        this.highlight = highlight;
    }
}
