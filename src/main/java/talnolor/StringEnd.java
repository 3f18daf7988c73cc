package talnolor;

/** Completes a text begun with {@link StringStart}. */
public final class StringEnd {
    private StringEnd() {
    }

    /** Appends the remaining parts to {@code builder} and returns the whole text. */
    public static String finish(StringBuilder builder, String... parts) {
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
