/*
 * Packs a text size into one long: the float value's bits in the lower 32 bits and the unit type
 * in bits 32 to 39. Static helpers read these parts from raw longs, and instances wrap one value
 * for equality, hashing and text such as 16.0.sp.
 */
package talnolor;

public final class TextUnit {

    /**
     * A NaN value with unit bits 0, the unspecified unit.
     */
    public static final long NaN_VALUE = TextUnitPacking.pack(Float.NaN, 0L);

    // Indexed by the unit bits: unspecified, sp, em.
    public static final TextUnitKind[] units = {new TextUnitKind(0L), new TextUnitKind(4294967296L), new TextUnitKind(8589934592L)};
    public final long packedValue;

    public TextUnit(long j) {
        this.packedValue = j;
    }

    public static final boolean areEqual(long j, long j2) {
        return j == j2;
    }

    public static final long getUnitType(long j) {
        // The mask 0xFF00000000 keeps bits 32 to 39, giving an index from 0 to 255. Only 0, 1 and
        // 2 exist in units, so any other index throws ArrayIndexOutOfBoundsException.
        return units[(int) ((j & 1095216660480L) >>> 32)].value;
    }

    public static final float getValue(long j) {
        // The lower 32 bits are read back as the float's bit pattern.
        return Float.intBitsToFloat((int) (j & 4294967295L));
    }

    public static String toText(long j) {
        long unitType = getUnitType(j);
        if (TextUnitKind.isSame(unitType, 0L)) {
            return "Unspecified";
        }
        if (TextUnitKind.isSame(unitType, 4294967296L)) {
            return getValue(j) + ".sp";
        } else if (TextUnitKind.isSame(unitType, 8589934592L)) {
            return getValue(j) + ".em";
        } else {
            return "Invalid";
        }
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof TextUnit) && this.packedValue == ((TextUnit) obj).packedValue;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.packedValue);
    }

    @Override
    public final String toString() {
        return toText(this.packedValue);
    }
}
