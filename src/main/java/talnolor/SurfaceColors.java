/*
 * Two-color value for a surface, printed under the label DesignSystemGlobalColorsSurface.
 */
package talnolor;

public final class SurfaceColors {
    public final long background;
    public final long border;

    public SurfaceColors(long background, long border) {
        this.background = background;
        this.border = border;
    }

    /**
     * Both colors must match through ColorValues, and background is checked first.
     */
    public final boolean equals(Object obj) {
        boolean same;
        // Identity returns true at once, and null or other types return false before any color is
        // read.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SurfaceColors)) {
            return false;
        }
        if (ColorValues.equal(this.background, ((SurfaceColors) obj).background)) {
            same = ColorValues.equal(this.border, ((SurfaceColors) obj).border);
        } else {
            same = false;
        }
        return same;
    }

    public final int hashCode() {
        // Computes 31 times background's hash plus border's hash; background 1 and border 2 give
        // 31 * 1 + 2 = 33.
        return Long.hashCode(this.border) + (Long.hashCode(this.background) * 31);
    }

    public final String toString() {
        return "DesignSystemGlobalColorsSurface(background=" + ColorValues.format(this.background) + ", border=" + ColorValues.format(this.border) + ")";
    }
}
