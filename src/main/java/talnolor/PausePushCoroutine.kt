/*
 * Fetches the user id, sends the pause through PushManager, and then stores it locally; on success
 * the result is whatever storePauseState returns.
 */
package talnolor

import de.talnolor.android.R
import de.talnolor.notification.registration.PushRegistrationHandler
import de.talnolor.utils.Text
import talnolor.PushException as PushErrorException

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope

/**
 * Registers a push pause for [topic] and stores it; any failure except cancellation is turned
 * into a [PushPauseManager.Result.Failure] with a user readable text.
 */
class PausePushCoroutine(
    private val manager: PushPauseManager,
    private val topic: String,
    private val enabled: Boolean,
    private val notify: Boolean
) {
    suspend operator fun invoke(scope: CoroutineScope): PushPauseManager.Result {
        return try {
            val app = this.manager.app
            // If either remote call throws, storePauseState is skipped, so the local state changes
            // only after setPushPause returns.
            PushRegistrationHandler.instance.getUserId(this.manager.app)
                .let { PushManager.setPushPause(
                    app,
                    it,
                    topic,
                    enabled,
                    notify
                ) }
            manager.storePauseState(topic, enabled)
        } catch (e: CancellationException) {
            // Rethrown so that cancellation propagates instead of turning into a Failure.
            throw e
        } catch (ex: Exception) {
            // A PushException shows its errorMessage, a TalnolorException shows its message or an
            // empty string, and anything else shows a generic resource text.
            PushPauseManager.Result.Failure(
                when (ex) {
                    is PushErrorException -> Text.FromString(ex.errorMessage)
                    is TalnolorException -> Text.FromString(ex.message ?: "")
                    else -> Text.FromResource(R.string.haf_error_push_unknown)
                }
            )
        }
    }
}
