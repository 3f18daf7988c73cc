/*
 * Immutable four-edge inset value that converts to and from android.graphics.Insets. The factories
 * collapse all-zero values onto the shared EMPTY instance, and union takes the larger inset on
 * each edge.
 */
package talnolor;

import android.graphics.Insets;

public final class InsetsValue {
    public static final InsetsValue EMPTY = new InsetsValue(0, 0, 0, 0);
    public final int bottom;
    public final int left;
    public final int right;
    public final int top;

    /**
     * Keeps the direct call to the platform Insets factory in one place.
     */
    public static final class PlatformApi {
        public static Insets of(final int left, final int top, final int right, final int bottom) {
            return Insets.of(left, top, right, bottom);
        }

    }

    public InsetsValue(final int left, final int top, final int right, final int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * Component-wise maximum: (10, 0, 0, 5) and (4, 8, 0, 2) give (10, 8, 0, 5). Both arguments
     * must be non-null.
     */
    public static InsetsValue union(final InsetsValue insetsCompat, final InsetsValue insetsCompat2) {
        return of(Math.max(insetsCompat.left, insetsCompat2.left), Math.max(insetsCompat.top, insetsCompat2.top), Math.max(insetsCompat.right, insetsCompat2.right), Math.max(insetsCompat.bottom, insetsCompat2.bottom));
    }

    /**
     * Four zeros return EMPTY, so all-zero results from of, union and fromPlatform share one
     * object; the public constructor still makes new instances.
     */
    public static InsetsValue of(final int left, final int top, final int right, final int bottom) {
        if (left == 0 && top == 0 && right == 0 && bottom == 0) {
            return InsetsValue.EMPTY;
        }
        return new InsetsValue(left, top, right, bottom);
    }

    public static InsetsValue fromPlatform(final Insets insets) {
        return of(insets.left, insets.top, insets.right, insets.bottom);
    }

    public final Insets toPlatform() {
        return PlatformApi.of(this.left, this.top, this.right, this.bottom);
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        final Class<?> class1 = o.getClass();
        // Compares classes exactly, then all four edges.
        if (InsetsValue.class != class1) {
            return false;
        }
        final InsetsValue insetsCompat = (InsetsValue) o;
        return this.bottom == insetsCompat.bottom && this.left == insetsCompat.left && this.right == insetsCompat.right && this.top == insetsCompat.top;
    }

    @Override
    public final int hashCode() {
        // Base-31 fold of left, top, right and bottom, so (1, 0, 0, 0) hashes to 29791 and (0, 0,
        // 0, 1) to 1; large values wrap on overflow.
        return ((this.left * 31 + this.top) * 31 + this.right) * 31 + this.bottom;
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("Insets{left=");
        sb.append(this.left);
        sb.append(", top=");
        sb.append(this.top);
        sb.append(", right=");
        sb.append(this.right);
        sb.append(", bottom=");
        return StringBuilderUtils.appendClosing(sb, this.bottom, '}');
    }
}
