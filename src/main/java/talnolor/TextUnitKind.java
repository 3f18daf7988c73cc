package talnolor;

/**
 * The unit of a packed {@link TextUnit}: its unit bits as a long (0 unspecified, 4294967296L sp,
 * 8589934592L em).
 */
public final class TextUnitKind {
    public final long value;

    public TextUnitKind(long value) {
        this.value = value;
    }

    public static boolean isSame(long unitType, long other) {
        return unitType == other;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof TextUnitKind && ((TextUnitKind) obj).value == value;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(value);
    }

    @Override
    public String toString() {
        return TextUnitKind.isSame(value, 4294967296L) ? "Sp" : TextUnitKind.isSame(value, 8589934592L) ? "Em" : "Unspecified";
    }
}
