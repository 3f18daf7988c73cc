/*
 * Declares the property set of "FareCardHeader" content from PropertyProvider helpers: nullable
 * and non-null texts, boolean flags and a message icon variant given DEFAULT. The content itself
 * comes from FareCardHeaderSingletons.
 */
package talnolor

object FareCardHeaderContent : PropertyProvider() {
    override val headerText = "FareCardHeader"

    val headlineProperty = getNullableStringProperty("headline")
    val startTextProperty = getStringProperty("startText")
    val destinationTextProperty = getStringProperty("destinationText")
    val descriptionProperty = getNullableStringProperty("description")
    val hasMessageIconProperty = getBooleanProperty("hasMessageIcon")
    val messageIconVariantProperty = getEnumProperty("messageIconVariant", MessageIconVariant.DEFAULT)
    val hasIconEndProperty = getBooleanProperty("hasIconEnd")
    val viaTextProperty = getNullableStringProperty("viaText")
    val appendixProperty = getNullableStringProperty("appendix")
    val hasDestructiveButtonProperty = getBooleanProperty("hasDestructiveButton")

    override fun ContextualContent() = FareCardHeaderSingletons.content
}
