package talnolor

import android.view.View
import androidx.fragment.app.FragmentManager
import de.talnolor.data.history.SmartLocation
import de.talnolor.ui.takemethere.view.TakeMeThereItemView

/**
 * A tap on a quick-access place: on a tile of the strip it goes to the listener set on the tile;
 * on a row of the settings screen it opens the editing of the row's place.
 */
class TakeMeThereItemClickListener private constructor(private val action: (View) -> Unit) : View.OnClickListener {

    constructor(itemView: TakeMeThereItemView) : this({ itemView.clickListener?.onClick(itemView) })

    constructor(holder: TakeMeThereSettingsFragment.LocationAdapter.LocationViewHolder, location: SmartLocation) : this({ view ->
        FragmentManager.findFragment<TakeMeThereSettingsFragment>(view).adapter.listener.onLocationClick(location)
    })

    override fun onClick(v: View) {
        action(v)
    }
}
