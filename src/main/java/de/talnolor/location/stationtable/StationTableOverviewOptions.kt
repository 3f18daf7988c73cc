package de.talnolor.location.stationtable

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.appcompat.widget.SwitchCompat
import de.talnolor.android.R
import de.talnolor.location.stationtable.view.ProductFilterBar
import de.talnolor.model.Product

/**
 * The options overlay of a station's board: the countdown switch (times as minutes left), the
 * switch that groups departures by line, and the products of the board to filter by.
 */
class StationTableOverviewOptions(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val countdownSwitch = SwitchCompat(context).apply { setText(R.string.haf_stationtable_option_countdown) }
    private val groupSwitch = SwitchCompat(context).apply {
        setText(R.string.haf_stationtable_option_grouped)
        isEnabled = false
    }
    private val products = ProductFilterBar(context, null)
    private var visibilityCallback: ((Boolean) -> Unit)? = null

    init {
        orientation = VERTICAL
        addView(countdownSwitch)
        addView(groupSwitch)
        addView(products)
    }

    /** Sets the countdown switch. */
    fun setDepartureSelectionEnabled(enabled: Boolean?) {
        countdownSwitch.isChecked = enabled == true
    }

    /** Sets the grouping switch. */
    fun setGroupSelectionEnabled(enabled: Boolean?) {
        groupSwitch.isChecked = enabled == true
    }

    /** Told when the user turns the countdown on or off. */
    fun setCallback(callback: (Boolean) -> Unit) {
        countdownSwitch.setOnCheckedChangeListener { _, checked -> callback(checked) }
    }

    fun setCountdownVisibility(visible: Boolean) {
        countdownSwitch.visibility = if (visible) VISIBLE else GONE
    }

    fun setGroupVisibilty(visible: Boolean) {
        groupSwitch.visibility = if (visible) VISIBLE else GONE
    }

    fun setProductFilterVisibilty(visible: Boolean) {
        products.visibility = if (visible) VISIBLE else GONE
    }

    /** Told whether the overlay shows, each time it is shown or hidden. */
    fun setVisibilityCallback(callback: (Boolean) -> Unit) {
        visibilityCallback = callback
    }

    /** Shows the overlay when hidden, hides it when shown. */
    fun toggle() {
        visibility = if (visibility == VISIBLE) GONE else VISIBLE
        visibilityCallback?.invoke(visibility == VISIBLE)
    }

    fun setProductsList(list: List<String>?) {
        products.setProducts(list)
    }

    /** Shows the products [allowed] of the board, those of [selected] checked. */
    fun setAvailableProducts(selected: Product, allowed: List<*>) {
        products.setProducts(allowed.map { it.toString() })
    }

    fun setOnSelectionChangedListener(listener: ((String) -> Unit)?) {
        products.setSelectionChangedListener(listener)
    }
}
