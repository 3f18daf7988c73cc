package talnolor

import kotlinx.serialization.Serializable

/**
 * The widget a [FilterDetail] asks for: check box, list, radio buttons, switch, slider, chips,
 * value range, or unknown ([U]).
 */
@Serializable
enum class WidgetType { CBOX, LST, RAD, SWT, U, SLDR, CHPL, EXP }
