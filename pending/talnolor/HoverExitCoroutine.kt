package talnolor

/**
 * The returned block emits only when it is launched, not when it is built.
 */
internal object HoverExitCoroutine {

    // Coroutine body that emits the hover exit interaction to the source
    fun hoverExit(
        interactionSource: InteractionChannel,
        interaction: HoverExitEvent,
    ): suspend LaunchScope.() -> Unit = {
        interactionSource.emit(interaction)
    }
}
