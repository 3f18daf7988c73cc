package talnolor

import android.content.Context
import androidx.lifecycle.Observer

/** Searches [provider] again when the map's zoom level changes. */
class ZoomLevelHandler(
    private val provider: LocationQueryMapDataProvider,
    private val context: Context,
) : Observer<Float?> {
    override fun onChanged(value: Float?) {
        provider.update(context)
    }
}
