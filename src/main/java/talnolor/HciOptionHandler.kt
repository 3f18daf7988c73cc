/*
 * Serializable option settings: an omit flag, trigger and replacement values of any type via
 * AnyValueSerializer, and journey and GIS filter lists, each with a default.
 */
package talnolor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("de.talnolor.hci.handler.options.HciOptionHandler")
data class HciOptionHandler(
    var omitDefault: Boolean = false,
    @Serializable(with = AnyValueSerializer::class)
    var triggerValue: Any? = null,
    @Serializable(with = AnyValueSerializer::class)
    var replaceByValue: Any? = null,
    var jnyFltrL: List<JourneyFilter> = emptyList(),
    var gisFltrL: List<GisFilter> = emptyList()
    )
