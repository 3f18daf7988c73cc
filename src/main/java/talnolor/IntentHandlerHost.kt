package talnolor

/**
 * An activity that hosts the app's screen navigation ([mapContext]), for actions that show their
 * screen themselves; null while it has none.
 */
interface IntentHandlerHost {
    val mapContext: MapContextHolder?
}
