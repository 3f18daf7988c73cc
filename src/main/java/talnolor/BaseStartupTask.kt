package talnolor

/**
 * A step the main activity runs once at its start, one after the other (see
 * `de.talnolor.main.TalnolorApp`): a check, a dialog or a load that the app needs before use.
 */
abstract class BaseStartupTask(val activity: BaseActivity) {
    abstract suspend fun run()
}
