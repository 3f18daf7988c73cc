package talnolor

import androidx.compose.ui.graphics.asImageBitmap
import androidx.lifecycle.liveData
import de.talnolor.model.Event2

class EventModel(val event: Event2) {

    /**
     * The image is loaded once per active observation, and the block stops 5 seconds after the
     * last observer leaves.
     */
    val image = liveData(timeoutInMs = 5000L) {
        event.imageUrl?.let {
            // A failed load emits null, the same as having no image URL.
            emit(ImageLoader.load(it, ImageOptions.ImageType.ENABLED, -1, -1).getOrNull()?.asImageBitmap())
            return@liveData
        }
        emit(null)
    }
}
