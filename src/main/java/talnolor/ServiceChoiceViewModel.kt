package talnolor

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import de.talnolor.utils.livedata.Event

/**
 * The choice of a mobility service on a screen that offers several: a tap posts the chosen
 * service once through [choiceEvent], which the screen observes to open it.
 */
class ServiceChoiceViewModel : ViewModel() {
    /** The services the user can choose. */
    enum class Choice {
        TAXI,
    }

    @JvmField
    val choiceEvent = MutableLiveData<Event<Choice>?>()
}
