package talnolor;

/**
 * Base type for entries.
 */
public abstract  class BaseEntry {
    /** The entry's source value, or null. */
    public final Object source;

    protected BaseEntry() {
        this(null);
    }

    protected BaseEntry(Object source) {
        this.source = source;
    }
}
