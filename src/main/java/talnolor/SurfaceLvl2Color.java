/*
 * Value holder for one border color long, compared with ColorValues.equal and hashed with
 * Long.hashCode.
 */
package talnolor;

public final class SurfaceLvl2Color {
    public final long border;

    public SurfaceLvl2Color(long border) {
        this.border = border;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SurfaceLvl2Color)) {
            return false;
        }
        // Only the border decides equality, since it is the sole field.
        if (ColorValues.equal(this.border, ((SurfaceLvl2Color) obj).border)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int seed = ColorValues.MARKER;
        return Long.hashCode(this.border);
    }

    @Override
    public final String toString() {
        // The printed name is DesignSystemGlobalColorsSurfaceLvl2SectionLvl3, unlike the Java
        // class name.
        return "DesignSystemGlobalColorsSurfaceLvl2SectionLvl3(border=" + ColorValues.format(this.border) + ")";
    }
}
