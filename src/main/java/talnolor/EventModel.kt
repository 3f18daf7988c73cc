/*
 * Exposes an event's image as LiveData, loaded from its URL once observed; the value is null when
 * there is no URL or the load fails.
 */
package talnolor

import androidx.compose.ui.graphics.asImageBitmap
import androidx.lifecycle.liveData
import haf.Event

class EventModel(val event: Event) {

    val image = liveData(timeoutInMs = 5000L) {
        event.imageUrl?.let {
            emit(ImageLoader.load(it, ImageCache.CachePolicy.ENABLED, -1, -1).getOrNull()?.asImageBitmap())
            return@liveData
        }
        emit(null)
    }
}
