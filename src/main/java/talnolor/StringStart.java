package talnolor;

/** Starts a generated toString text from its first parts; {@link StringEnd} completes it. */
public final class StringStart {
    private StringStart() {
    }

    /** A builder holding the given parts, in order. */
    public static StringBuilder begin(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder;
    }
}
