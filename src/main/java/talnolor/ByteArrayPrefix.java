package talnolor;

/** Prefix test for byte arrays. */
public final class ByteArrayPrefix {
    private ByteArrayPrefix() {
    }

    /** Whether {@code data} begins with {@code prefix}. */
    public static boolean startsWith(byte[] prefix, byte[] data) {
        if (data.length < prefix.length) {
            return false;
        }
        for (int i = 0; i < prefix.length; i++) {
            if (data[i] != prefix[i]) {
                return false;
            }
        }
        return true;
    }
}
