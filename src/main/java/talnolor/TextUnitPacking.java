package talnolor;

/**
 * Packs a text size into one long, as {@link TextUnit} reads it: the unit type in bits 32 to 39
 * (0 unspecified, 1 sp, 2 em, so 4294967296L is sp) and the value's float bits in the lower 32 bits.
 */
public final class TextUnitPacking {
    private TextUnitPacking() {
    }

    public static long pack(float value, long unitType) {
        return unitType | (Float.floatToRawIntBits(value) & 0xffffffffL);
    }

    /** [value] in sp, packed. */
    public static long sp(float value) {
        return pack(value, 4294967296L);
    }
}
