/*
 * Uses option handlers, keyed by option name and exposed through this map, together with the
 * values in RequestOptionManager to configure journey requests. applyOptions copies the typed
 * options into JourneyOptions. The filter methods add a product filter and collect the journey and
 * GIS filters of every stored option whose value passes its handler's checks.
 */
package talnolor

import de.talnolor.model.Product
import java.util.ArrayList
import kotlinx.serialization.json.Json

class RequestOptionsMap(
    val optionsHandlers: Map<String, HciOptionHandler>,
    val requestOptionManager: RequestOptionManager,
    val defaultRequestProducts: Product
) : Map<String, HciOptionHandler> by optionsHandlers, FilterCallbacks {

    override fun isBarrierFree(): Boolean {
        val barrierFreeHandler = this["baim"]
        // Gives false when there is no "baim" handler, when the option is null, or when it equals
        // "notBarrierfree".
        val value = barrierFreeHandler?.let { requestOptionManager.getOption("baim", !it.omitDefault) }
        return value != null && value != "notBarrierfree"
    }

    override fun applyOptions(options: JourneyOptions) {
        with(requestOptionManager) {
            options.setLowCost(getBoolean("lowCost"))
            (getOption("minChangeTime", false) as? Int)?.let { options.setMinChangeTime(it) }
            (getOption("changeSpeed", false) as? Int)?.let { options.setChangeSpeed(it) }
            (getOption("additionalChangeTime", false) as? Int)?.let { options.setAdditionalChangeTime(it) }
            // directConnection overrides any stored maxChangeCount and forces 0 changes.
            val maxChangeCount = if (getBoolean("directConnection")) 0 else getOption("maxChangeCount", false)
            if (maxChangeCount is Int) options.setMaxChangeCount(maxChangeCount)
            if (getBoolean("unsharpSearch")) options.enableUnsharpSearch()
            options.setTransferSpeed(if (getBoolean("longerTransfer")) TransferSpeed.SLOW else TransferSpeed.STD)
        }
    }

    override fun addProductFilter(
        journeyFilters: ArrayList<JourneyFilter>,
        prod: Product?
    ) {
        // A null product falls back to the default products, and the product's string form becomes
        // the bit filter value.
        journeyFilters.add(
            JourneyFilter(JourneyFilterType.PROD, JourneyFilterMode.BIT, (prod ?: defaultRequestProducts).toString())
        )
    }

    override fun addOptionFilters(filters1: ArrayList<JourneyFilter>, filters2: ArrayList<GisFilter>?) {
        for (key in requestOptionManager.store.options.keys) {
            // Stored option keys that have no handler in this map are skipped.
            var optionHandler = this[key] ?: continue
            // Handlers with omitDefault read the value through getOption, and the others read the
            // raw stored value.
            val userValue = if (optionHandler.omitDefault) {
                requestOptionManager.getOption(key, false)
            } else {
                requestOptionManager.getStoredOption(key)
            }
            if (userValue == null || userValue == "") continue
            val requiredValue = optionHandler.triggerValue
            // A handler with a triggerValue applies only when the values are equal, so
            // triggerValue "1" with a user value of "0" adds nothing.
            if (requiredValue != null && requiredValue != userValue) continue
            val placeholder = optionHandler.replaceByValue
            // The replacement works on the whole JSON text, so every occurrence of the placeholder
            // changes, in any field.
            if (placeholder != null && (optionHandler.gisFltrL.isNotEmpty() || optionHandler.jnyFltrL.isNotEmpty())) {
                // Substitute the user's value for the placeholder in the serialized handler and read it back
                val json = Json.Default
                val h = json.encodeToString(HciOptionHandler.Companion.serializer(), optionHandler)
                optionHandler = json.decodeFromString(
                    HciOptionHandler.Companion.serializer(),
                    h.replace(placeholder.toString(), userValue.toString())
                )
            }
            filters1.addAll(optionHandler.jnyFltrL)
            // GIS filters are collected only when a second list is passed in.
            filters2?.addAll(optionHandler.gisFltrL)
        }
    }

}
