/*
 * Fills a new array of the requested length from one SecureRandom per thread, reused across calls.
 */
package talnolor;

import java.security.SecureRandom;

/** Random bytes from a thread-local SecureRandom. */
public final class SecureRandomBytes {
    private static final ThreadLocal<SecureRandom> RANDOM = ThreadLocal.withInitial(SecureRandom::new);

    private SecureRandomBytes() {
    }

    /**
     * A size of zero returns an empty array; a negative size throws.
     */
    public static byte[] generate(int size) {
        byte[] bytes = new byte[size];
        RANDOM.get().nextBytes(bytes);
        return bytes;
    }
}
