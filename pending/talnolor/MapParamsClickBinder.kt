/*
 * Each new MapParams value replaces the button's click listener with a ProfileClickListener built
 * from the view model and those params.
 */
package talnolor

import android.widget.Button
import androidx.lifecycle.Observer

class MapParamsClickBinder(private val button: Button, private val viewModel: MapParamsViewModel) : Observer<MapParams> {
    override fun onChanged(mapParams: MapParams) {
        val profileClickListener = ProfileClickListener(viewModel, mapParams)
        button.setOnClickListener(profileClickListener)
    }
}
