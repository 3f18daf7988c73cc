/*
 * ViewModel that loads stored push channels off the main thread and keeps a mutable set of enabled
 * channel names. Both are combined into per-channel states and a merged channel LiveData.
 */
package talnolor

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import de.talnolor.utils.livedata.multiMapLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PushChannelEditViewModel(application: Application): AppViewModel(application) {

    /**
     * Runs once there is an observer. The block is cancelled after 5000 ms without observers.
     */
    val pushChannels = liveData(timeoutInMs = 5000L) {
        withContext(Dispatchers.IO) {
            emit(PushChannelStorage.loadAllChannels(application))
        }
    }
    /**
     * Starts empty until a value is posted.
     */
    val enabledChannels = MutableLiveData<Set<String>>(setOf())
    val channelStates = enabledChannels.map(EnabledChannelsMapper())
    val pushChannelsLiveData =
        multiMapLiveData(pushChannels, enabledChannels, PushChannelsCombiner())

}
