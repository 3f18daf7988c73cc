package talnolor;

/**
 * Loads typefaces; a {@link Request} names who gets the loaded typeface.
 */
public final class TypefaceLoader {
    private TypefaceLoader() {
    }

    /**
     * One typeface load: the loaded typeface goes to {@link #callback}, if there is one.
     */
    public static final class Request {
        public final FontSupport.Callback callback;

        public Request(FontSupport.Callback callback) {
            this.callback = callback;
        }
    }
}
