package talnolor

object MapUtils {
    /** A copy of map that keeps its order. */
    @JvmStatic
    fun <K, V> copy(map: Map<K, V>): Map<K, V> = LinkedHashMap(map)
}
