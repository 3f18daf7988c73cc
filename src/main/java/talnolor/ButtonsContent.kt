/*
 * Builds button content whose labels and icon flag are read as PropertyProvider properties. It
 * makes up to three ButtonItem values inside a composable and leaves their arrangement to
 * subclasses through layoutButtons.
 */
package talnolor

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import de.talnolor.android.nxtcomponents.R

/**
 * The constructor argument is the property key for the main label, while the first and second
 * labels use fixed keys.
 */
abstract class ButtonsContent(mainButtonLabel: String) : PropertyProvider() {
    val mainButtonLabel = getNullableStringProperty(mainButtonLabel)
    val firstButtonLabel = getNullableStringProperty("FirstButtonLabel")
    val secondButtonLabel = getNullableStringProperty("SecondButtonLabel")
    val buttonsHaveIcons = getBooleanProperty("ButtonsHaveIcons")
    /**
     * The main button is always built. The first and second buttons are built only when their
     * label is non-null, and otherwise null is passed on. Icons are set only while
     * ButtonsHaveIcons is true, and each click action is remembered per context.
     */
    final override fun ContextualContent(): @Composable () -> Unit = {
        val context = LocalContext.current
        val mainButton = ButtonItem(
            drawableLeft = IconResolver.resolve(R.drawable.nxt_alarm).takeIf { buttonsHaveIcons.collectAsState() },
            text = mainButtonLabel.collectAsState(),
            clickAction = remember(context) { MainButtonAction(context) }
        )
        val buildItem1 = firstButtonLabel.collectAsState()?.let { text ->
            ButtonItem(
                drawableLeft = IconResolver.resolve(R.drawable.nxt_alarm)
                    .takeIf { buttonsHaveIcons.collectAsState() },
                clickAction = remember(context) { FirstButtonAction(context) },
                text = text
            )
        }
        val buildItem2 = secondButtonLabel.collectAsState()?.let { text ->
            ButtonItem(
                drawableLeft = IconResolver.resolve(R.drawable.nxt_alarm)
                    .takeIf { buttonsHaveIcons.collectAsState() },
                clickAction = remember(context) { SecondButtonAction(context) },
                text = text
            )
        }
        layoutButtons(mainButton, buildItem1, buildItem2)
    }

    @Composable
    abstract fun layoutButtons(
        mainButton: ButtonItem,
        firstButton: ButtonItem?,
        secondButton: ButtonItem?
    )
}
