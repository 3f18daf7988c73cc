package talnolor;

public final class ZeroOffsetFactory {

    /**
     * The second field is always 0.
     */
    public static OffsetValue create(int maxValue, int maxOperands) {
        // bit 2 of maxOperands forces a zero value
        int value = ((maxOperands & 2) != 0) ? 0 : maxValue;
        return new OffsetValue(value, 0);
    }
}
