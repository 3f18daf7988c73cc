/*
 * Builds the trip search option views and maps option resets into request parameters, using the UI
 * definition type's ordinal to choose the behavior. Ordinal 3 builds the via list, 4 the anti-via
 * list and 5 the line filter button, and every other ordinal goes to the superclass. Each built
 * view is paired with a binder passed to observeRequest before the view is added to the layout.
 * applyOption mirrors the same ordinals by clearing the matching request fields, and the public
 * listener fields are meant to be set from outside.
 */
package talnolor

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import de.talnolor.android.R
import androidx.lifecycle.LifecycleOwner
import de.talnolor.model.Product
import de.talnolor.ui.view.ComplexButton
import de.talnolor.ui.view.ViaListView

class SearchOptionsProvider(context: Context, requestHolder: RequestHolder<TalnolorRequestParams>, lifecycleOwner: LifecycleOwner, rootUiGroup: OptionGroupDefinition) : OptionsViewProvider<TalnolorRequestParams>(context, lifecycleOwner, rootUiGroup, requestHolder, ProductFilterUseCases.ProductFilterType.TRIP_SEARCH_OPTIONS) {
    @JvmField
    var viaListener: PreprocessorOptionsScreen.ViaSelectionListener? = null
    @JvmField
    var antiViaListener: PreprocessorOptionsScreen.ViaSelectionListener? = null
    @JvmField
    var durationListener: PreprocessorOptionsScreen.DurationSelectionListener? = null
    @JvmField
    var viaButtonListener: PreprocessorOptionsScreen.ButtonClickListener? = null
    /**
     * This flag is read once at construction. When it is true, ordinal 3 adds no view and
     * applyOption leaves the vias unchanged.
     */
    @JvmField
    val showViaButton: Boolean = AppConfig2.instance.getBoolean("SHOW_VIA_BUTTON_CONNECTION_REQUEST", false)

    override fun addOptionView(layout: ViewGroup, uiDefinition: UiDefinition) {
        val ordinal = uiDefinition.type().ordinal
        val context = this.context
        // When ordinals 3, 4 and 5 are disabled by configuration, no view is added and the
        // superclass is not called.
        if (ordinal != 3) {
            if (ordinal != 4) {
                if (ordinal != 5) {
                    super.addOptionView(layout, uiDefinition)
                    return
                }
                // The line filter button appears only when this flag is set, and it uses
                // viaButtonListener as its click handler.
                if (AppConfig2.instance.getBoolean("CONN_OPTIONS_ENABLE_LINE_FILTER", false)) {
                    val button = LayoutInflater.from(context).inflate(R.layout.haf_option_linefilter, layout, false) as ComplexButton
                    button.setOnClickListener(viaButtonListener)
                    observeRequest(LineFilterBinder(this, button))
                    layout.addView(button)
                    return
                }
            } else {
                // MAX_ANTI_VIAS defaults to 0, which produces no anti-via view.
                val viaCount = AppConfig2.instance.getInt("MAX_ANTI_VIAS", 0)
                if (viaCount != 0) {
                    val viaListView = LayoutInflater.from(context).inflate(R.layout.haf_option_antivialist, layout, false) as ViaListView
                    viaListView.setMaxVias(viaCount)
                    // Anti-via slots hide their duration fields, so unlike the via list they get
                    // no duration listeners.
                    viaListView.setDurationVisibility(false)
                    // There is one click listener and one delete listener per slot index; for
                    // example, a count of 2 wires slots 0 and 1.
                    for (i in 0 until viaCount) {
                        viaListView.setViaClickListener(i, AntiViaClickListener(this, i))
                        viaListView.setViaDeleteListener(i, AntiViaDeleteListener(i))
                    }
                    observeRequest(AntiViaListBinder(this, viaListView))
                    layout.addView(viaListView)
                    return
                }
            }
        } else if (!showViaButton) {
            val viaCount = AppConfig2.instance.getMaxVias()
            if (viaCount != 0) {
                val inflate = LayoutInflater.from(context).inflate(R.layout.haf_option_vialist, layout, false) as ViewGroup
                val viaListView: ViaListView = inflate.findViewById(R.id.via_list)
                viaListView.setMaxVias(viaCount)
                // Via slots also get a duration listener with the same index.
                for (i in 0 until viaCount) {
                    viaListView.setViaClickListener(i, ViaClickListener(this, i))
                    viaListView.setDurationClickListener(i, DurationClickListener(this, i))
                    viaListView.setViaDeleteListener(i, ViaDeleteListener(i))
                }
                val viewById = inflate.findViewById<TextView>(R.id.text_via_address_info)
                // The address info text becomes visible (value 0) only when
                // CONNECTION_OPTIONS_VIAS_TYPE is something other than STATION, its default.
                if (viewById != null && AppConfig2.instance.getString("CONNECTION_OPTIONS_VIAS_TYPE", "STATION").compareTo("STATION") != 0) {
                    viewById.setVisibility(0)
                }
                observeRequest(ViaListBinder(this, viaListView))
                layout.addView(inflate)
            }
        }
    }

    /**
     * Returns a copy with the matching fields emptied: 5 clears the line filter and sets include
     * to true, 4 clears the anti-vias, and 3 clears the vias and durations unless showViaButton is
     * set.
     */
    override fun applyOption(uiDefinition: UiDefinition, requestParams: TalnolorRequestParams): TalnolorRequestParams {
        val it = requestParams as TalnolorRequestParams
        val ordinal = uiDefinition.type().ordinal
        val emptyList = emptyList<Nothing>()
        if (ordinal != 3) {
            if (ordinal != 4) {
                if (ordinal != 5) {
                    return super.applyOption(uiDefinition, it) as TalnolorRequestParams
                }
                return it.copyWithOverrides(journeyFilterLines = emptyList, journeyFilterLinesInclude = true)
            }
            return it.copyWithOverrides(antiViaLocations = emptyList)
        }
        return if (!showViaButton) {
            it.copyWithOverrides(viaLocations = emptyList, viaDurations = emptyList)
        } else {
            it
        }
    }

    /**
     * The mask replaces the product field as given, so a null mask is stored as null.
     */
    override fun applyProductMask(requestParams: TalnolorRequestParams, mask: Product?): TalnolorRequestParams {
        val it = requestParams
        return it.copyWithOverrides(product = mask)
    }

    /**
     * The listener passes itself to the removal update, which gives the update access to the slot
     * index.
     */
    inner class AntiViaDeleteListener(@JvmField val index: Int) : View.OnClickListener {
        override fun onClick(v: View) {
            this@SearchOptionsProvider.requestHolder.update(AntiViaRemoval(this))
        }
    }

    inner class ViaDeleteListener(@JvmField val index: Int) : View.OnClickListener {
        override fun onClick(v: View) {
            this@SearchOptionsProvider.requestHolder.update(ViaRemoval(this))
        }
    }
}
