package talnolor;

/**
 * Ends a debug text: appends the last part and the closing char, then gives the text.
 */
public final class StringBuilders {
    public static String finish(StringBuilder builder, String last, char end) {
        return builder.append(last).append(end).toString();
    }
}
