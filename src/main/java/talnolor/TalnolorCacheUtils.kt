package talnolor

/** Points an HCI client's answers at a cache file: [CacheMode.LOAD] plays the file back, [CacheMode.STORE] records into it. */
object TalnolorCacheUtils {
    @JvmStatic
    fun setCacheMode(client: HciClient, mode: CacheMode, fileName: String) {
        client.playbackId = fileName.takeIf { mode == CacheMode.LOAD }
        client.recordId = fileName.takeIf { mode == CacheMode.STORE }
    }
}
