/*
 * Returns the slot at the current index and advances two slots; from index 0 it yields slots 0, 2,
 * 4.
 */
package talnolor;

public final class KeyIterator<K, V> extends PairArrayIterator<K, V, K> {
    @Override
    public K next() {
        int index = this.index;
        this.index = index + 2;
        return (K) entries[index];
    }
}
