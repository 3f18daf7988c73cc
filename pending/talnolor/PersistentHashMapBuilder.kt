/*
 * A mutable map built on a hash trie that can be frozen into a PersistentHashMap with build().
 * Each mutation replaces root with the node returned by a trie call. That call receives this
 * builder and reports back through oldValue and setSize. build() reuses the last built map for as
 * long as root is the same object.
 */
package talnolor

public open class PersistentHashMapBuilder<K, V> : AbstractMutableMap<K, V> {

   override var size = 0

   private lateinit var persistentMap : PersistentHashMap<K, V>
   private lateinit var ownership : MutabilityOwnership
   public lateinit var root : TrieNode<K, V>
   /**
    * Cleared before put and remove-by-key and returned right after the trie call, so it holds
    * whatever that call stored here, or null.
    */
   public var oldValue: V? = null
   /**
    * Incremented on every setSize call.
    */
   public var modCount = 0

   public constructor() {
      throw NullPointerException()
   }

   public constructor(i : Int)

   override fun clear() {
      this.root = TrieNode.EMPTY_NODE as TrieNode<K, V>
      this.setSize(0)
   }

   override fun containsKey(key: K): Boolean {
      // The lookup starts at the root with shift 0.
      var hash = key.hashCode()
      return this.root.containsKey(hash, 0, key)
   }

   public fun build(): PersistentHashMap<K, V> {
      var currentRoot = this.root
      var map = this.persistentMap
      // Identity check: a new map and a fresh ownership are created only when root has changed
      // since the last build. Otherwise the cached map is returned.
      if(currentRoot !== map.root) {
         this.ownership = MutabilityOwnership()
         map = PersistentHashMap(this.root, this.size)
      }
      this.persistentMap = map
      return map
   }

   internal fun setSize(i : Int) {
      this.size = i
      this.modCount++
   }

   override fun get(key: K): V? {
      var hash = key.hashCode()
      return this.root.get(hash, 0, key)
   }

   override fun put(key: K, value: V): V? {
      this.oldValue = null
      this.root = this.root.put(key.hashCode(), key, value, 0, this)
      return this.oldValue
   }

   override fun putAll(from: Map<out K, V>) {
      var m = when (from) {
         is PersistentHashMap<*, *> -> from

         is PersistentHashMapBuilder<*, *> -> from.build()

         else -> null
      }

      if (m != null) {
         var deltaCounter = DeltaCounter(0)
         var oldSize = this.size
         this.root = this.root.putAll(m.root as TrieNode<K, V>, 0, deltaCounter, this)
         // The new size is the old size plus the incoming size minus deltaCounter.count. For
         // example, 3 entries with 4 incoming and a count of 1 gives 6.
         var newSize = oldSize + m.size - deltaCounter.count
         if(oldSize != newSize)
            this.setSize(newSize)
      } else {
         // Other maps use the inherited insertion, which calls put for each entry.
         super.putAll(from)
      }
   }

   override fun remove(key: K, value: V): Boolean {
      val oldSize = this.size
      // A null node from the trie becomes the empty node, so root never becomes null. The result
      // compares size before and after, so it depends on the trie calling setSize.
      this.root = this.root.removeEntry(key.hashCode(), key, value, 0, this) ?: TrieNode.EMPTY_NODE as TrieNode<K, V>
      return oldSize != size
   }

   override fun remove(key: K): V? {
      this.oldValue = null
      this.root = this.root.removeKey(key.hashCode(), key, 0, this) ?: TrieNode.EMPTY_NODE as TrieNode<K, V>
      return this.oldValue
   }

}
