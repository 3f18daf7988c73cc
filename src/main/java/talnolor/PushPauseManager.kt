package talnolor

import android.app.Application
import android.content.Context
import de.talnolor.utils.Text

/**
 * Keeps whether the alerts of a subscription ([storePauseState]'s topic) are paused, in the push
 * preferences ([PushPreferences.NAME]), for the pause jobs of the app [app] ([PausePushCoroutine],
 * [PushPauseEndJob]), which answer with a [Result].
 */
class PushPauseManager(val app: Application) {
    /** The app, as the pause-end job names it. */
    val application: Application get() = app

    /** The outcome of a pause job: nothing to tell ([Empty]) or a failure with its text. */
    sealed class Result {
        object Empty : Result()

        class Failure(val text: Text) : Result()
    }

    /** Stores that the alerts of [topic] are paused ([paused]) or not. */
    fun storePauseState(topic: String, paused: Boolean): Result {
        app.getSharedPreferences(PushPreferences.NAME, Context.MODE_PRIVATE)
            .edit().putBoolean("push_pause_$topic", paused).apply()
        return Result.Empty
    }

    /** Whether the alerts of [topic] are stored as paused. */
    fun isPaused(topic: String): Boolean =
        app.getSharedPreferences(PushPreferences.NAME, Context.MODE_PRIVATE).getBoolean("push_pause_$topic", false)
}
