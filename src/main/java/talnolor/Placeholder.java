package talnolor;

/**
 * An empty class with no members.
 */
public final class Placeholder<T> {
    /** The value it was created with, or null. */
    public final T value;

    public Placeholder() {
        this(null);
    }

    public Placeholder(T value) {
        this.value = value;
    }
}
