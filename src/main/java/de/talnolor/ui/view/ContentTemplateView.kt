package de.talnolor.ui.view

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import de.talnolor.model.Location2
import talnolor.ContentModule
import talnolor.TariffHandler
import talnolor.TariffLinkUtils

/**
 * The content view of a location, built from a template (station, POI, bookable vehicle): a column
 * of [modules], each showing one detail, and, in templates that have them, a button for the
 * location's external content with a [divider] above it.
 */
abstract class ContentTemplateView(context: Context) : LinearLayout(context) {

    abstract val modules: List<ContentModule>

    /** The button that opens the location's external content; null in templates without one. */
    open val externalButton: Button?
        get() = null

    /** The line above the external content button; null in templates without one. */
    open val divider: View?
        get() = null

    init {
        orientation = VERTICAL
    }

    /**
     * Shows [location] in every module and offers its external content (opened through
     * [tariffHandler]); true when anything is shown.
     */
    open fun bindLocation(location: Location2, tariffHandler: TariffHandler): Boolean {
        var bound = false
        for (module in modules) {
            if (module.bind(location, tariffHandler)) bound = true
        }
        val button = externalButton
        val content = location.extCont
        if (button != null) {
            if (content != null) {
                button.text = content.label
                button.setOnClickListener {
                    tariffHandler.openTariffLink(TariffLinkUtils.createLink(content, location.tariff))
                }
                button.visibility = View.VISIBLE
                bound = true
            } else {
                button.visibility = View.GONE
            }
            divider?.visibility = button.visibility
        }
        return bound
    }
}
