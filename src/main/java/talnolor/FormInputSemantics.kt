/*
 * Declares the adjustable properties of a form input. Each property comes from the base provider's
 * string, boolean, nullable-string or generic factory, registered under a key. The object also
 * supplies the header text and the composable content shown for it. The two nested data classes
 * are the four-flag shapes for border visibility and corner rounding. Each of those two properties
 * is registered with a list of labeled preset combinations rather than a plain type.
 */
package talnolor

import androidx.compose.runtime.Composable

object FormInputSemantics : PropertyProvider() {

    val labelProperty: CyclingStateHolder<String> = getStringProperty("label")
    val inputProperty: CyclingStateHolder<String> = getStringProperty("input")
    val hasStartIconProperty: CyclingStateHolder<Boolean> = getBooleanProperty("hasStartIcon")
    val hasEndIconProperty: CyclingStateHolder<Boolean> = getBooleanProperty("hasEndIcon")
    /**
     * Flags follow the BorderVisibility order start, end, top, bottom, so "Top and Bottom visible"
     * is (false, false, true, true). Each label pairs with one preset.
     */
    val borderVisibilityProperty: CyclingStateHolder<BorderVisibility> = getProperty<BorderVisibility>(
        "borderVisibility",
        listOf(
            "All Borders visible" to BorderVisibility(true, true, true, true),
            "No Borders visible" to BorderVisibility(false, false, false, false),
            "Top and Bottom visible" to BorderVisibility(false, false, true, true),
            "Start visible" to BorderVisibility(true, false, false, false),
            "Top visible" to BorderVisibility(false, false, true, false),
            "End visible" to BorderVisibility(false, true, false, false),
            "Bottom visible" to BorderVisibility(false, false, false, true),
            "Start invisible" to BorderVisibility(false, true, true, true),
            "Top invisible" to BorderVisibility(true, true, false, true),
            "End invisible" to BorderVisibility(true, false, true, true),
            "Bottom invisible" to BorderVisibility(true, true, true, false)
        )
    )
    /**
     * Flags follow the BorderRadius order startTop, startBottom, endTop, endBottom, not the order
     * the labels read in. So "Top Corners rounded" is (true, false, true, false), setting the
     * first and third flags.
     */
    val borderRadiusProperty: CyclingStateHolder<BorderRadius> = getProperty<BorderRadius>(
        "borderRadius",
        listOf(
            "Rounded Corners" to BorderRadius(true, true, true, true),
            "Not Rounded Corners" to BorderRadius(false, false, false, false),
            "Top Corners rounded" to BorderRadius(true, false, true, false),
            "Start-Top rounded" to BorderRadius(true, false, false, false),
            "End-Top rounded" to BorderRadius(false, false, true, false),
            "Start-Bottom rounded" to BorderRadius(false, true, false, false),
            "End-Bottom rounded" to BorderRadius(false, false, false, true),
            "Start-Top not rounded" to BorderRadius(false, true, true, true),
            "End-Top not rounded" to BorderRadius(true, true, false, true),
            "Start-Bottom not rounded" to BorderRadius(true, false, true, true),
            "End-Bottom not rounded" to BorderRadius(true, true, true, false)
        )
    )
    val disabledProperty: CyclingStateHolder<Boolean> = getBooleanProperty("disabled")
    /**
     * Unlike the other string properties, this one is created through the nullable factory, so its
     * value may be null.
     */
    val messageTextProperty: CyclingStateHolder<String?> = getNullableStringProperty("messageText")
    val errorProperty: CyclingStateHolder<Boolean> = getBooleanProperty("error")
    val hasErrorIconProperty: CyclingStateHolder<Boolean> = getBooleanProperty("hasErrorIcon")
    val isButtonProperty: CyclingStateHolder<Boolean> = getBooleanProperty("isButton")
    val isMessageboxClickableProperty: CyclingStateHolder<Boolean> = getBooleanProperty("isMessageboxClickable")
    val isSingleLineProperty: CyclingStateHolder<Boolean> = getBooleanProperty("isSingleLine")

    override val headerText: String = "FormInput"

    /**
     * Returns a lambda instead of emitting content directly; the composable runs only when the
     * caller invokes it.
     */
    override fun ContextualContent(): @Composable () -> Unit = {
        FormInputContextualContent()
    }

    /**
     * Constructor order matters for the presets above: a new preset must list start, end, top,
     * bottom in that order.
     */
    data class BorderVisibility(val start: Boolean, val end: Boolean, val top: Boolean, val bottom: Boolean)

    /**
     * Constructor order is startTop, startBottom, endTop, endBottom, with both start corners
     * first.
     */
    data class BorderRadius(val startTop: Boolean, val startBottom: Boolean, val endTop: Boolean, val endBottom: Boolean)
}
