package talnolor

/** An action kept to be run later, e.g. on a back press ([BackPressHandler]). */
fun interface PendingAction {
    operator fun invoke()
}
