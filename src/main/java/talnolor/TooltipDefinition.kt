package talnolor

import kotlinx.serialization.Serializable

/** How a tooltip of the options screen is shown: at a view ([TARGETED]) or over the screen ([SCREEN]). */
@Serializable
enum class TooltipType { TARGETED, SCREEN }

/**
 * A tooltip of the options screen's configuration: the string resource named [resourceName] shown
 * as [type] for [duration].
 */
@Serializable
class TooltipDefinition(
    val resourceName: String,
    val type: TooltipType,
    val duration: Int,
)
