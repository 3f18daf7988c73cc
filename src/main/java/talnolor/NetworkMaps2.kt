/*
 * Tracks network maps and their groups. NetworkMapSource's groups are preferred when present.
 * Otherwise the LiveData filled by loadNetworkMaps after a successful fetch is used. Lookups read
 * values synchronously; loading posts its results, so they appear on the LiveData later.
 */
package talnolor

import android.content.Context
import androidx.lifecycle.MutableLiveData
import de.talnolor.app.MainConfig
import de.talnolor.data.NetworkMapGroup

/**
 * Singleton object to keep track of Network Maps
 */
object NetworkMaps2 {
    @JvmStatic
    val networkMapsLiveData = MutableLiveData<List<NetworkMap>>(emptyList())

    @JvmStatic
    val networkMapIndexLiveData = MutableLiveData<Map<String, NetworkMapGroup>>(mapOf())

    @JvmStatic
    val loadingLiveData = MutableLiveData(false)
    @JvmStatic
    val loadingAlias = loadingLiveData;

    @JvmStatic
    fun getNetworkMapIndex(context: Context): Map<String, NetworkMapGroup> {
        val fromProvider = NetworkMapSource.getGroups(context).value
        if (fromProvider != null) {
            // Keyed by group name as a string; if two groups share a name, the later one wins.
            return fromProvider.associate {
                it.name.toString() to NetworkMapGroup(it.name.toString(), it.description)
            }
        } else {
            val value = networkMapIndexLiveData.value;
            if (value == null) {
                return emptyMap();
            }
            return value;
        }
    }

    @JvmStatic
    fun getNetworkMapsFiltered(context: Context, group: String?, tag: String?): List<NetworkMap> {
        // Each map of each source group becomes a NetworkMap, with the tiles directory under the
        // app's external files as its location.
        val maps = NetworkMapSource.getGroups(context).value?.flatMap { group ->
            group.maps.map { map ->
                NetworkMap(
                    map.hash, map.hash, context.getExternalFilesDir("tiles"), true,
                    map.thumbnailUrl, map.tags, map.name, group.name, map.creator, map.zipSize, map.zipSize, map.zipUri, map.uri,
                    map.validFrom
                );
            }
        } ?: networkMapsLiveData.value;
        if (maps != null) {
            // A null tag or group skips that test: with group "A" and tag null, every map in group
            // A is returned.
            return maps.filter {
                (tag == null || it.tags.contains(tag)) && (group == null || it.group == group);
            }
        }
        return emptyList()
    }

    /**
     *  This function loads all network maps up, if all required config is set
     */
    public suspend fun loadNetworkMaps(context: Context) {
        // Loading runs if the source already has groups or a server URL is configured; otherwise
        // nothing is posted at all.
        if (NetworkMapSource.getGroups(context).value != null || !MainConfig.instance.getString("NETWORKMAP_SERVER_URL", null).isNullOrEmpty()) {
            loadingLiveData.postValue(true)
            try {
                NetworkMapFetcher.fetchMaps(context).onSuccess {
                    networkMapsLiveData.postValue(it.first);
                    networkMapIndexLiveData.postValue(it.second);
                    return;
                }
            } finally {
                // Runs whether the fetch succeeds, fails or throws, so the loading flag is always
                // reset.
                loadingLiveData.postValue(false)
            }
        }
    }
}
