package talnolor;

/** Ends a data class's text: the last value, then the closing character. */
final class StringBuilderUtils {
    static String appendClosing(StringBuilder sb, int value, char closing) {
        return sb.append(value).append(closing).toString();
    }
}
