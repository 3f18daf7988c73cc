package de.talnolor.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import de.talnolor.model.Location2

/**
 * The vias (or anti-vias) of a search on the options screen (`haf_option_vialist`,
 * `haf_option_antivialist`): one row per possible via with its location, its stay and a delete
 * button; the listeners are set per row index.
 */
class ViaListView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val rows = mutableListOf<Row>()
    private var durationVisible = true

    private inner class Row {
        val view = LinearLayout(context).apply { orientation = HORIZONTAL }
        val location = TextView(context)
        val duration = TextView(context)
        val delete = ImageButton(context).apply {
            setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
            contentDescription = context.getString(android.R.string.cut)
        }

        init {
            view.addView(location, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            view.addView(duration, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
            view.addView(delete, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        }
    }

    init {
        orientation = VERTICAL
    }

    /** Makes one row per possible via. */
    fun setMaxVias(count: Int) {
        removeAllViews()
        rows.clear()
        repeat(count) {
            val row = Row()
            row.duration.visibility = if (durationVisible) View.VISIBLE else View.GONE
            rows.add(row)
            addView(row.view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }
    }

    /** Shows or hides the stays (anti-vias have none). */
    fun setDurationVisibility(visible: Boolean) {
        durationVisible = visible
        rows.forEach { it.duration.visibility = if (visible) View.VISIBLE else View.GONE }
    }

    fun setViaClickListener(index: Int, listener: OnClickListener?) {
        rows.getOrNull(index)?.location?.setOnClickListener(listener)
    }

    fun setDurationClickListener(index: Int, listener: OnClickListener?) {
        rows.getOrNull(index)?.duration?.setOnClickListener(listener)
    }

    fun setViaDeleteListener(index: Int, listener: OnClickListener?) {
        rows.getOrNull(index)?.delete?.setOnClickListener(listener)
    }

    /**
     * Shows [locations] in the rows, with the stays in minutes from [durations] where given; rows
     * past the last location stay empty, and only a row with a location can be deleted.
     */
    fun setVias(locations: List<Location2?>, durations: List<Int>?) {
        rows.forEachIndexed { i, row ->
            val location = locations.getOrNull(i)
            row.location.text = location?.name.orEmpty()
            row.duration.text = durations?.getOrNull(i)?.takeIf { location != null && it > 0 }?.toString().orEmpty()
            row.delete.visibility = if (location != null) View.VISIBLE else View.INVISIBLE
        }
    }
}
