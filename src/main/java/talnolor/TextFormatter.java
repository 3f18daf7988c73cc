package talnolor;

/** Joins the parts of a text. */
public final class TextFormatter {
    private TextFormatter() {
    }

    public static String format(String... parts) {
        return String.join("", parts);
    }
}
