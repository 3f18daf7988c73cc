/*
 * Adds addend to the hash and then multiplies, for example (7 + 3) * 31 = 310. Int overflow wraps
 * silently.
 */
package talnolor;

public final class HashCombiner {
    public static int combineHash(int hash, int addend, int multiplier) {
        return (Integer.hashCode(hash) + addend) * multiplier;
    }
}
