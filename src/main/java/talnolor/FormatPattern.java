package talnolor;

/**
 * A format pattern made of elements.
 */
public final class FormatPattern {
    /** One element of a pattern: a symbol repeated count times. */
    public abstract static class Element {
        public abstract int getCount();

        public abstract char getSymbol();
    }
}
