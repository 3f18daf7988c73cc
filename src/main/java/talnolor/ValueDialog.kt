package talnolor

import android.app.AlertDialog
import android.content.Context
import android.widget.NumberPicker

/**
 * A dialog to pick a number from [min] to [max] in steps of [step], starting at [value]; OK tells
 * the [listener] the picked number.
 */
class ValueDialog(
    private val context: Context,
    private val title: CharSequence?,
    private val min: Int,
    private val max: Int,
    private val step: Int,
    private val value: Int,
    private val listener: Listener,
) {
    fun interface Listener {
        fun onValueSelected(value: Int)
    }

    fun show() {
        val stepSize = if (step > 0) step else 1
        val count = maxOf(0, (max - min) / stepSize)
        val picker = NumberPicker(context).apply {
            minValue = 0
            maxValue = count
            displayedValues = Array(count + 1) { (min + it * stepSize).toString() }
            this.value = ((value - min) / stepSize).coerceIn(0, count)
            wrapSelectorWheel = false
        }
        AlertDialog.Builder(context)
            .setTitle(title)
            .setView(picker)
            .setPositiveButton(android.R.string.ok) { _, _ -> listener.onValueSelected(min + picker.value * stepSize) }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
