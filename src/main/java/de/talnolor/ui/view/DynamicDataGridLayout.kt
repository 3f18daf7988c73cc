package de.talnolor.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import de.talnolor.model.DataGrid

/** Shows a [DataGrid]: its title, then one line per row with the row's cells side by side. */
class DynamicDataGridLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    init {
        orientation = VERTICAL
    }

    fun setDataGrid(dataGrid: DataGrid) {
        removeAllViews()
        dataGrid.title?.let { addView(TextView(context).apply { text = it }) }
        for (row in dataGrid.cells) {
            val line = LinearLayout(context)
            for (cell in row) {
                line.addView(TextView(context).apply { text = cell.orEmpty() }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            }
            addView(line)
        }
    }
}
