/*
 * Renders one filter option as a radio-style product toggle inside a box. The option's product
 * supplies the name and icon. The row's index is compared with the list position of the selected
 * index to set the checked state. A click becomes a SelectStationAction carrying the callback, the
 * list and the index.
 */
package talnolor

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import de.talnolor.model.FilterNode
import de.talnolor.model.FilterOption

class RadioButtonContent(val station: FilterOption, val index: Int, val stationList: FilterNode, val selectedIndex: Int?, val onSelect: (String, Int) -> Unit) {

    @Composable
    fun BoxScope.Content() {

        val station = station.product
        // A missing product gives an empty name and a null icon.
        val name = station?.getName() ?: ""
        val productIcon = station?.let { loadProductIcon(it) }
        val position = stationList.positionOf(selectedIndex)
        // A null position, for example when nothing is selected, leaves every row unselected.
        val selected = position != null && index == position

        // Keyed on callback, list and index, so the click action is rebuilt only when one of them
        // changes.
        val onClick = remember(onSelect, stationList, index) {
            SelectStationAction(
                onSelect = onSelect,
                stationList = stationList,
                stationIndex = index
            )
        }

        ProductToggleItem(
            productIconId = productIcon,
            destinationName = name,
            selected = selected, style = ProductToggleStyle.RADIOBUTTON, onClick = onClick
        )
    }

}
