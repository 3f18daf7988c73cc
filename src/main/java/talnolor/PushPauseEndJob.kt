/*
 * Sets or clears the stored pause end of one push. With pauseEnabled it requests the push abos for
 * this single id, using the user id from PushRegistrationHandler, and writes the first abo's
 * pauseLimit as epoch milliseconds; otherwise it writes null. A missing abo or pause limit yields
 * a Failure and leaves the repository unchanged.
 */
package talnolor

import de.talnolor.android.R
import de.talnolor.data.push.PushRepository
import de.talnolor.notification.registration.PushRegistrationHandler
import de.talnolor.utils.Text
import kotlinx.datetime.Instant

class PushPauseEndJob(
    private val pushId: String,
    private val pauseEnabled: Boolean,
    private val pushPauseManager: PushPauseManager
) {
    suspend fun run(
        repository: PushRepository
    ): PushPauseManager.Result {
        val id = pushId

        // Nothing to do if the push is not stored.
        if (!repository.exists(id)) return PushPauseManager.Result.Empty

        val pauseLimit: Instant? = if (pauseEnabled) {
            val pushIds2: MutableList<String> = ArrayList()
            pushIds2.add(id)
            val abos = PushAboRequests.requestPushAbos(
                pushPauseManager.application,
                PushRegistrationHandler.instance.getUserId(pushPauseManager.application),
                pushIds2
            ).pushAbos
            if (abos.firstOrNull()?.pauseLimit == null) {
                return PushPauseManager.Result.Failure(Text.FromResource(R.string.haf_error_push_snooze_today_failed))
            }
            abos[0]?.pauseLimit
        } else null

        // Store the pause end of the push, or clear it if there is none.
        repository.updatePauseEnd(id, pauseLimit?.toEpochMilliseconds())
        // Empty covers both a push that is not stored and a successful update, so callers cannot
        // tell them apart by the result.
        return PushPauseManager.Result.Empty
    }
}
