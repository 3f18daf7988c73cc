package talnolor

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import de.talnolor.app.MainConfig

/**
 * The active network maps: the loaded maps carrying the tag set as `NETWORKMAP_ACTIVE_TAG`, as
 * they are when asked. The value is null while no tag is set or no map carries it.
 */
object ActiveNetworkMapProvider {
    @JvmStatic
    fun getActiveNetworkMaps(context: Context): LiveData<List<NetworkMap>?> {
        val tag = MainConfig.instance.getString("NETWORKMAP_ACTIVE_TAG", null)
        return MutableLiveData(tag?.let { NetworkMaps2.getNetworkMapsFiltered(context, null, it) }?.takeIf { it.isNotEmpty() })
    }
}
