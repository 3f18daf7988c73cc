package talnolor

import android.content.Context
import de.talnolor.app.MainConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/** The push channels (news and alert channels) that the app stores. */
class ChannelRepository(private val context: Context) {
    /** The stored channels, read from the channel store on collection. */
    val channels: Flow<List<ChannelEntry>> = flow<List<ChannelEntry>> {
        emit(PushChannelStorage.loadAllChannels(context))
    }.flowOn(Dispatchers.IO)

    companion object {
        @JvmStatic
        val instance: ChannelRepository by lazy { ChannelRepository(MainConfig.instance.context) }
    }
}
