package talnolor

import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.MutableInteractionSource
import kotlinx.coroutines.CoroutineScope

/**
 * The returned block emits only when it is launched, not when it is built.
 */
internal object HoverExitCoroutine {

    // Coroutine body that emits the hover exit interaction to the source
    fun hoverExit(
        interactionSource: MutableInteractionSource,
        interaction: HoverInteraction.Exit,
    ): suspend CoroutineScope.() -> Unit = {
        interactionSource.emit(interaction)
    }
}
