/*
 * Shows an "On Map clicked!" toast on each emission, unless the fragment has no context.
 */
package talnolor

import androidx.lifecycle.Observer as Observer2

internal class MapClickListener2(val mapfrag : MapScreenFragment) : Observer2<Unit> {
    override fun onChanged(value: Unit) {
        mapfrag.context?.let{
            MapToaster.showToast(it, "On Map clicked!")
        }
    }
}
