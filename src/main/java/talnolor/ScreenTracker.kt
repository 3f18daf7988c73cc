package talnolor

/**
 * An activity that passes the intents it receives (e.g. a sign-in's redirect back to the app) to
 * the handler of the screen it shows.
 */
interface ScreenTracker {
    var intentHandler: IntentHandler2?

    fun clearIntentHandler()
}
