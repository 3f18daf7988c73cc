/*
 * Immutable value holding four long colors, named for the top and bottom start and end corners,
 * with equals and hashCode over all four.
 */
package talnolor;

public final class ColorQuad {
    public final long topStart;
    public final long topEnd;
    public final long bottomStart;
    public final long bottomEnd;

    public ColorQuad(long topStart, long topEnd, long bottomStart, long bottomEnd) {
        this.topStart = topStart;
        this.topEnd = topEnd;
        this.bottomStart = bottomStart;
        this.bottomEnd = bottomEnd;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || !(obj instanceof ColorQuad)) return false;
        ColorQuad otherQuad = (ColorQuad)obj;
        // Corners are compared through ColorValues.equal rather than by raw long equality.
        return ColorValues.equal(topStart, otherQuad.topStart) && ColorValues.equal(topEnd, otherQuad.topEnd) && ColorValues.equal(bottomStart, otherQuad.bottomStart) && ColorValues.equal(bottomEnd, otherQuad.bottomEnd);
    }

    @Override
    public final int hashCode() {
        // The hash starts from topStart's hash times 31 and folds in topEnd and then bottomStart
        // through HashCombiner.combineHash with 31. bottomEnd's hash is then added without further
        // mixing.
        return Long.hashCode(bottomEnd) + HashCombiner.combineHash(HashCombiner.combineHash(Long.hashCode(topStart) * 31, Long.hashCode(topEnd), 31), Long.hashCode(bottomStart), 31);
    }
}
