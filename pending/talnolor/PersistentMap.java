/*
 * Immutable hash-trie map. Every lookup and write hashes the key, using 0 for null, and passes
 * that hash with 0 to the root node. Writes return a new map instead of changing this one.
 */
package talnolor;

public class PersistentMap<K, V> extends BaseMap<K, V> {
    public static final PersistentMap EMPTY = new PersistentMap(TrieNode.EMPTY, 0);
    public final TrieNode<K, V> root;
    public final int size;

    public PersistentMap(TrieNode<K, V> root, int size) {
        this.root = root;
        this.size = size;
    }

    @Override // talnolor.BaseMap
    public boolean containsKey(K k) {
        return this.root.containsKey(k != null ? k.hashCode() : 0, 0, k);
    }

    public final PersistentMap putEntry(Object obj, EntryValue value) {
        TrieNode.Result result = this.root.put(obj != null ? obj.hashCode() : 0, 0, obj, value);
        // A null result means the trie did not change, so this map is reused; otherwise the size
        // grows by the delta, so size 3 with delta 1 gives 4.
        return result == null ? this : new PersistentMap(result.node, result.sizeDelta + this.size);
    }

    @Override // talnolor.BaseMap
    public V get(K k) {
        return (V) this.root.get(k != null ? k.hashCode() : 0, 0, k);
    }
}
