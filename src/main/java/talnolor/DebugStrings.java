package talnolor;

/**
 * Short identity of an object for debug texts.
 */
public final class DebugStrings {
    public static String hexAddress(Object obj) {
        return Integer.toHexString(System.identityHashCode(obj));
    }
}
