/*
 * Lays out the preview's button configs through SecondaryButtonSection. The main config becomes
 * the secondary button, and the optional second and third configs become the left and right
 * buttons.
 */
package talnolor

import androidx.compose.runtime.Composable

object SecondaryButtonGroupPreview : ButtonsContent("secondaryButtonLabel") {
    override val headerText: String = "ButtonGroupSmallSecondary"

    @Composable
    override fun layoutButtons(
        mainButtonConfig: ButtonItem,
        secondButtonConfig: ButtonItem?,
        thirdButtonConfig: ButtonItem?
    ) {
        SecondaryButtonSection(
            buttonSecondaryConfig = mainButtonConfig,
            leftButtonConfig = secondButtonConfig,
            rightButtonConfig = thirdButtonConfig
        )
    }
}
