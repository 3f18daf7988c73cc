/*
 * Singleton property set for a headline element, with text and description strings, icon flags and
 * a description variant that defaults to DEFAULT. All are registered through the PropertyProvider
 * getters, and HeadlineContextualContent supplies the contextual content.
 */
package talnolor

import androidx.compose.runtime.Composable

object HeadlineComponent : PropertyProvider() {

    override val headerText: String = "Headline"

    val TEXT_PROPERTY = getStringProperty("text")

    val HAS_LEADING_ICON = getBooleanProperty("hasLeadingIcon")

    val HAS_MESSAGE_ICON = getBooleanProperty("hasMessageIcon")

    val DESCRIPTION_PROPERTY = getStringProperty("description")

    val DESCRIPTION_VARIANT_PROPERTY = getEnumProperty<DescriptionVariant>("descriptionVariant", DescriptionVariant.DEFAULT)

    override fun ContextualContent(): @Composable () -> Unit = HeadlineContextualContent.content
}
