/*
 * Value holder for four shadow colors stored as longs, for surface, map, navigation bar and
 * floating elements. Equality, hashing and text are all built field by field.
 */
package talnolor;

public final class GlobalColorsShadow {
    public final long floating;
    public final long map;
    public final long navigationBar;
    public final long surface;

    public GlobalColorsShadow(long surface, long map, long navigationBar, long floating) {
        this.surface = surface;
        this.map = map;
        this.navigationBar = navigationBar;
        this.floating = floating;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GlobalColorsShadow)) {
            return false;
        }
        GlobalColorsShadow globalColorsShadow = (GlobalColorsShadow) obj;
        // Colors are compared with ColorValues.equal in the order surface, map, navigation bar,
        // floating, and the first mismatch ends the check.
        if (!ColorValues.equal(this.surface, globalColorsShadow.surface) || !ColorValues.equal(this.map, globalColorsShadow.map) || !ColorValues.equal(this.navigationBar, globalColorsShadow.navigationBar) || !ColorValues.equal(this.floating, globalColorsShadow.floating)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        int i = ColorValues.MARKER;
        // Uses a 31-based hash over surface, map, navigation bar and then floating; for field
        // hashes 1, 2, 3 and 4 it gives ((1*31+2)*31+3)*31+4 = 31810.
        return Long.hashCode(this.floating) + ((Long.hashCode(this.surface) * 31 + Long.hashCode(this.map)) * 31 + Long.hashCode(this.navigationBar)) * 31;
    }

    public final String toString() {
        String surfaceText = ColorValues.format(this.surface);
        String mapText = ColorValues.format(this.map);
        String navigationBarText = ColorValues.format(this.navigationBar);
        String floatingText = ColorValues.format(this.floating);
        // Each color is rendered with ColorValues.format, and the label text for the navigation
        // bar field is written as navigationbar.
        String builder = "DesignSystemGlobalColorsShadow(surface=" + surfaceText + ", map=" + mapText + ", navigationbar=";
        return builder + navigationBarText + ", floating=" + floatingText + ")";
    }
}
