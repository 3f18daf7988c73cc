package talnolor

import androidx.compose.runtime.Composable

/** The preview section of a product item: every field of it that the preview lets cycle. */
object FieldSlots : PropertyProvider() {
    override val headerText: String = "ProductItem"

    val label = getNullableStringProperty("label")
    val direction = getNullableStringProperty("direction")
    val description = getNullableStringProperty("description")
    val showOverlayIcon = getBooleanProperty("showOverlayIcon")
    val color = getColorProperty("backgroundColor")
    val isActive = getBooleanProperty("isActive")
    val showTime = getBooleanProperty("showTime")
    val tagConfiguration = getEnumProperty("tagConfiguration", TagConfiguration.ICON_AND_LABEL)

    override fun ContextualContent(): @Composable () -> Unit = ProductPreviews.labelFieldsPreview
}
