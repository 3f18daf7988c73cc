/*
 * Two string helpers. hash adds seed to str's hashCode and multiplies the sum, with int overflow
 * wrapping. concatWithLong appends the decimal form of a long.
 */
package talnolor;

public final class StringHashUtil {
    public static final int hash(int seed, int multiplier, String str) {
        return (str.hashCode() + seed) * multiplier;
    }

    public static final String concatWithLong(String left, long right) {
        return new StringBuilder(left).append(right).toString();
    }
}
