package talnolor

/** Counts the app's starts in [activity], for a rule that asks after some starts. */
abstract class StartCounterBase(val activity: BaseActivity) {
    abstract suspend fun incrementStartCount()
}
