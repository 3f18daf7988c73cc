/*
 * Declares the named settings of a fare card under the header FareCard, each created through a
 * PropertyProvider helper matching its value kind: enum variants with a DEFAULT fallback, required
 * strings, nullable strings for optional text such as the price parts, and boolean flags such as
 * hasPrice and hasLink. ContextualContent hands back the card's composable content from
 * FareCardComposables.
 */
package talnolor

object FareCardProperties : PropertyProvider() {

    public override val headerText = "FareCard"

    val variantProperty = getEnumProperty("variant", FareCardVariant.DEFAULT)

    val headlineProperty = getStringProperty("headline")

    val startTextProperty = getStringProperty("startText")


    val destinationTextProperty = getStringProperty("destinationText")

    /**
     * Nullable, unlike the headline and the start and destination texts, so a description can be
     * absent.
     */
    val descriptionProperty = getNullableStringProperty("description")

    val hasMessageIconProperty = getBooleanProperty("hasMessageIcon")

    val messageIconVariantProperty = getEnumProperty("messageIconVariant", MessageIconVariant.DEFAULT)

    val hasIconEndProperty = getBooleanProperty("hasIconEnd")

    val viaTextProperty = getNullableStringProperty("viaText")

    val appendixProperty = getNullableStringProperty("appendix")

    val hasDestructiveButtonProperty = getBooleanProperty("hasDestructiveButton")

    /**
     * This enum default comes from MessageIconStyle, not MessageIconVariant as for
     * messageIconVariant.
     */
    val messageBoxVariantProperty = getEnumProperty("messageBoxVariant", MessageIconStyle.DEFAULT)

    val messageBoxTextProperty = getStringProperty("messageBoxText")

    val hasMessageBoxIconProperty = getBooleanProperty("hasMessageBoxIcon")

    val hasTopMessageBoxProperty = getBooleanProperty("hasTopMessageBox")

    val hasBottomMessageBoxProperty = getBooleanProperty("hasBottomMessageBox")

    val prefixProperty = getNullableStringProperty("prefix")

    val priceProperty = getNullableStringProperty("price")

    val suffixProperty = getNullableStringProperty("suffix")

    val hasFirstButtonProperty = getBooleanProperty("hasFirstButton")

    val hasSecondButtonProperty = getBooleanProperty("hasSecondButton")

    val hasThirdButtonProperty = getBooleanProperty("hasThirdButton")

    val hasPriceProperty = getBooleanProperty("hasPrice")

    val linkTextProperty = getStringProperty("linkText")

    val linkHasIconProperty = getBooleanProperty("linkHasIcon")

    val hasLinkProperty = getBooleanProperty("hasLink")

    override fun ContextualContent() = FareCardComposables.contextualContent
}
