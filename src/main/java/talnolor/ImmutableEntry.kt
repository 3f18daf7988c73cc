package talnolor

/**
 * Implementation of a Map Entry that doesn't allow updates.
 */
class ImmutableEntry<K, V>(
    override val key: K,
    override val value: V
) : Map.Entry<K, V>
