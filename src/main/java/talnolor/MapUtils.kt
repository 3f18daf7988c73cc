package talnolor

import de.talnolor.model.FilterOption

object MapUtils {
    /**
     * Readies the network map storage for a filter screen: its current filter becomes the
     * server's trip search options as they are loaded now.
     */
    @JvmStatic
    fun initialize() {
        NetworkMapStorage.currentFilter.value = HciRepository.tripSearchOptions.value?.let(FilterOption::of)
    }

    /** A copy of map that keeps its order. */
    @JvmStatic
    fun <K, V> copy(map: Map<K, V>): Map<K, V> = LinkedHashMap(map)

    /** Throws unless called on the main thread, where filter values are set directly. */
    @JvmStatic
    fun checkMainThread() {
        check(android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) { "Must be called on the main thread" }
    }
}
