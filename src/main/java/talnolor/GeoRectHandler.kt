package talnolor

import android.content.Context
import androidx.lifecycle.Observer
import de.talnolor.model.BoundingBox

/** Searches [provider] again when the area the map shows changes. */
class GeoRectHandler(
    private val provider: LocationQueryMapDataProvider,
    private val context: Context,
) : Observer<BoundingBox?> {
    override fun onChanged(value: BoundingBox?) {
        provider.update(context)
    }
}
