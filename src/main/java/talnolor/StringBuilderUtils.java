package talnolor;

/** Ends a data class's text: the last value, then the closing character. */
final class StringBuilderUtils {
    static String appendClosing(StringBuilder sb, int value, char closing) {
        return sb.append(value).append(closing).toString();
    }

    /** A builder holding [text] and, when the text is not empty, the separator after it. */
    static StringBuilder appendSeparator(CharSequence text, String separator) {
        StringBuilder sb = new StringBuilder();
        if (text != null && text.length() > 0) {
            sb.append(text).append(separator);
        }
        return sb;
    }
}
