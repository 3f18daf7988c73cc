package talnolor

import android.view.View

/** Gives the title and the grid view shown for an item, or null for none. */
interface DataGridProvider<T> {
    fun getTitle(location: T): String?

    fun getDataGrid(location: T): DataGridResult?
}

/** The view built for an item's data grids. */
class DataGridResult(@JvmField val view: View)
