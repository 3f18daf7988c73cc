/*
 * A ButtonsContent variant that returns a fixed header text and lays out up to three buttons
 * through MainButtonSection. The second button is placed on the left, the third on the right, and
 * either may be null.
 */
package talnolor

import androidx.compose.runtime.Composable

internal class ButtonGroupSmallOutlineStyle(label: String) : ButtonsContent(label) {

    companion object {
        val MAIN_BUTTON_LABEL = ButtonGroupSmallOutlineStyle("mainButtonLabel")
        val HEADER_TEXT = "ButtonGroupSmallOutline"
    }

    @Composable
    override fun layoutButtons(
        mainButtonConfig: ButtonItem,
        secondButton: ButtonItem?,
        thirdButton: ButtonItem?
    ) {
        MainButtonSection(
            mainButtonConfig = mainButtonConfig,
            leftButtonConfig = secondButton,
            rightButtonConfig = thirdButton
        )
    }

    override val headerText: String get() {
        return HEADER_TEXT
    }

}
