/*
 * Gets a string, colour, string and item-count property from PropertyProvider by key, with header
 * "SignetMultiple" and ProductPreviews.labelsPreview as contextual content.
 */
package talnolor

object SignetMultipleSection : PropertyProvider() {

    val labelProperty = getStringProperty("label")
    val colorProperty = getColorProperty("meansOfTransportColor")
    val additionalLabelProperty = getStringProperty("additionalLabel")
    val additionalLabelCountProperty = getItemCountProperty("additionalLabelCount")

    override val headerText = "SignetMultiple"

    override fun ContextualContent() = ProductPreviews.labelsPreview
}
