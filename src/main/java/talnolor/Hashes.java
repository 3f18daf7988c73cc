package talnolor;

/** Hash-code folding steps of generated equals/hashCode pairs. */
public final class Hashes {
    private Hashes() {
    }

    /** Adds the hash of {@code value} to {@code hash} and multiplies the sum by {@code multiplier}. */
    public static int combine(int hash, int multiplier, long value) {
        return (hash + Long.hashCode(value)) * multiplier;
    }
}
