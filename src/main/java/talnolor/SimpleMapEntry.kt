/*
 * Key/value pair that follows Map.Entry's contract: it equals any entry with equal key and value,
 * hashes as key hash xor value hash with null counted as 0, and prints as key=value.
 */
package talnolor

open class SimpleMapEntry<K, V>(
    final override val key: K,
    override val value: V,
) : Map.Entry<K, V> {

    final override fun equals(other: Any?): Boolean = (other as? Map.Entry<*, *>)?.let { other ->
        other.key == key && other.value == value
    } ?: false

    final override fun hashCode() = (key?.hashCode() ?: 0) xor (value?.hashCode() ?: 0)

    final override fun toString() = "$key=$value"
}
