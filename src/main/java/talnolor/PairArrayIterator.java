package talnolor;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Base of the iterators over a flat key-value array (key at an even index, its value after it).
 * Subclasses pick what {@link #next()} returns and step {@link #index} themselves.
 */
public abstract class PairArrayIterator<K, V, T> implements Iterator<T> {
    /** The flat array: key, value, key, value, ... */
    protected Object[] entries = new Object[0];
    /** Number of used slots of {@link #entries} (twice the number of pairs). */
    protected int size;
    /** Slot of the next key. */
    protected int index;

    /** Points the iterator at a new array, starting at the given slot. */
    public final void reset(Object[] entries, int size, int index) {
        this.entries = entries;
        this.size = size;
        this.index = index;
    }

    @Override
    public boolean hasNext() {
        return index < size;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Read-only iterator");
    }

    /** Throws when the iteration is already at its end. */
    protected final void checkHasNext() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
    }
}
