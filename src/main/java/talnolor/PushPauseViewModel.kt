package talnolor

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import de.talnolor.data.IntervalPushAbo
import de.talnolor.data.PushAbo
import de.talnolor.notification.service.PushNotificationReceiver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The state of a subscription's pause screen: a copy of the stored subscription ([abo]), its pause
 * state ([pauseInfo]) and its monitor flags in upper case ([monitorFlags]), loaded by
 * [PushPauseDataLoader]; [pauseAboToday] pauses or resumes its notifications for today.
 */
class PushPauseViewModel(val application: Application) : ViewModel() {

    val abo = MutableLiveData<PushAbo?>()

    var pauseInfo: PauseInfo? = null

    val monitorFlags = MutableLiveData<List<String>>()

    /** Loads the stored subscription [pushId]. */
    suspend fun load(pushId: String) = PushPauseDataLoader(pushId, this).load()

    /**
     * Pauses ([pause]) or resumes the notifications of the shown subscription for today, on the server and in
     * the push store, then loads it again. Only interval subscriptions can be paused for a day; for others
     * nothing happens. A failure of the server throws its PushException.
     */
    suspend fun pauseAboToday(pause: Boolean) {
        val current = abo.value as? IntervalPushAbo ?: return
        withContext(Dispatchers.IO) { PushNotificationReceiver.setPausedToday(application, current, pause) }
        load(current.id)
    }
}

/**
 * Whether a subscription's notifications are paused ([paused], up to [until]), with the text that
 * tells it ([text], null while not paused).
 */
data class PauseInfo(val paused: Boolean, val until: kotlinx.datetime.Instant?, val text: String?)
