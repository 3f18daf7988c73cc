package talnolor

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import de.talnolor.android.nxtcomponents.R

/**
 * Base class for icon components configured through properties.
 */
abstract class IconStyleBase : PropertyProvider() {

    /** Property for the general size. */
    val sizeProperty = getEnumProperty("size", ButtonIcon.DEFAULT)

    /** Property for the state. */
    val stateProperty = getEnumProperty("state", ButtonIconTint.DEFAULT)

    /** Property for setting the icon visibility. */
    val showIconProperty = getBooleanProperty("showIcon")

    /** Property for the progress. */
    val progressProperty = getProgressProperty()

    /** Property for the label. */
    val labelProperty = getNullableStringProperty("label")

    /** Property for an additional subline. */
    val sublineProperty = getNullableStringProperty("subline")

    override fun ContextualContent() = @Composable {
        // When showIcon is false, renderContent gets a null icon.
        val icon = if (showIconProperty.value) IconResolver.resolve(R.drawable.nxt_alarm) else null
        val progress = progressProperty.value

        val context = LocalContext.current
        // The click handler is created once per context and rebuilt only when LocalContext
        // changes.
        val onClick = remember(context) {
            ContextClickHandler(context)
        }

        // The subline property is passed as the text parameter, not as a second label.
        renderContent(
            size = sizeProperty.value,
            state = stateProperty.value,
            icon = icon,
            progress = progress,
            label = labelProperty.value,
            text = sublineProperty.value,
            onClick = onClick,
        )
    }

    /**
     * Receives values already resolved from the properties; implementations do not read the
     * properties themselves.
     */
    @Composable
    abstract fun renderContent(
        size: ButtonIcon,
        state: ButtonIconTint,
        icon: Icon2?,
        progress: Float?,
        label: String?,
        text: String?,
        onClick: () -> Unit,
    )
}
