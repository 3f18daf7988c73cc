package talnolor;

/**
 * Packs a width and a height in dp into one long: the width's float bits in the upper 32 bits,
 * the height's in the lower 32 bits (see {@link DpSizes}).
 */
public final class DpSizeFactory {
    private DpSizeFactory() {
    }

    public static long create(float width, float height) {
        return (((long) Float.floatToRawIntBits(width)) << 32) | (Float.floatToRawIntBits(height) & 0xffffffffL);
    }
}
