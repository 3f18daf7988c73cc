package talnolor;

/** A message of two numbers: prefix, first, separator, second. */
final class IntText {
    static String join(String prefix, int first, int second, String separator) {
        return prefix + first + separator + second;
    }
}
