/*
 * Supplies no title for a location. Its data grids are shown as a vertical LinearLayout holding
 * one DynamicDataGridLayout per grid, in list order.
 */
package talnolor

import android.content.Context
import android.widget.LinearLayout
import de.talnolor.model.DataGrid
import de.talnolor.model.Location2 as Location
import de.talnolor.ui.view.DynamicDataGridLayout

class LocationDataGridProvider(@JvmField val context: Context) :
	DataGridProvider<Location> {
	override fun getTitle(location: Location): String? {
		return null
	}

	override fun getDataGrid(location: Location): DataGridResult? {
		val dataGrids: List<DataGrid> = location.dataGrids
		// An empty grid list yields null rather than an empty container.
		return if (dataGrids.isEmpty()) null else {
			val container: LinearLayout = LinearLayout(context)
			container.setOrientation(LinearLayout.VERTICAL)
			val iterator: Iterator<DataGrid> = dataGrids.iterator()
			while (iterator.hasNext()) {
				val dataGrid: DataGrid = iterator.next()
				// Each layout is built from the container's context with no attribute set.
				val layout: DynamicDataGridLayout = DynamicDataGridLayout(
					container.context, null)
				layout.setDataGrid(dataGrid)
				container.addView(layout)
			}
			DataGridResult(container)
		}
	}
}
