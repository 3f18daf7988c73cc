package talnolor

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentResultListener
import de.talnolor.app.menu.navigationactions.EmergencyContacts
import de.talnolor.data.history.HistoryItem
import de.talnolor.data.history.SmartLocation
import de.talnolor.ui.draganddrop.DragAndDropLayout
import de.talnolor.utils.LocationUtils
import de.talnolor.utils.ViewUtils
import de.talnolor.utils.getLocation

/** Shows the kids' places on the dial. */
class AdapterUpdater(private val adapter: CircularAdapter) : (List<HistoryItem<SmartLocation>>) -> Unit {
    override fun invoke(items: List<HistoryItem<SmartLocation>>) = adapter.setItems(items)
}

/** Covers the dial while a request is under way. */
class PendingRequestObserver(private val screen: DialRequestScreen) : (Boolean) -> Unit {
    override fun invoke(inProgress: Boolean) {
        val overlay = screen.view?.findViewById<View>(de.talnolor.android.R.id.kids_overlay_waiting) ?: return
        if (inProgress) screen.waitingOverlayController = WaitingOverlayController(overlay).also { it.show() }
        else screen.waitingOverlayController?.hide()
    }
}

/** Checks a request picked on the dial; the screen's callback goes on with it. */
class RequestStateObserver(private val screen: DialRequestScreen) : (TalnolorRequestParams?) -> Unit {
    override fun invoke(request: TalnolorRequestParams?) {
        if (request != null) screen.validate(request)
    }
}

fun DialRequestScreen.validate(request: TalnolorRequestParams) {
    requestValidator = LocationState2(requireActivity(), permissionsRequest, request, requestValidatorCallback).also { it.start() }
}

class WaitingOverlayController(private val overlay: View) {
    fun show() = ViewUtils.setVisible(overlay, true)

    fun hide() = ViewUtils.setVisible(overlay, false)
}

/** Dropping the avatar on a place of the dial searches the trips from the current position there. */
class DragAndDropListener(private val screen: DialRequestScreen) : DragAndDropLayout.DragAndDropEventListener {
    override fun onEvent(type: DragAndDropLayout.DragAndDropEvent, from: View?, to: View?): Boolean {
        if (type != DragAndDropLayout.DragAndDropEvent.DROP) return true
        to?.performClick()
        return to != null
    }
}

/** Opens the editing of the kids' places. */
class EditFavoritesAction(private val screen: Fragment) : Runnable {
    override fun run() = FragmentUtils.getNavigation(screen).showView(TakeMeThereSettingsFragment(), null, 7)
}

/** Opens the emergency contacts. */
class EmergencyMenuListener(private val screen: Fragment) : Runnable {
    override fun run() = FragmentUtils.getNavigation(screen).showView(EmergencyContacts.createScreen(screen.requireActivity()), null, 7)
}

/** Takes the start or destination picked in the location search into [request] and checks it again. */
fun LocationResultListener(request: TalnolorRequestParams, screen: DialRequestScreen) = FragmentResultListener { _, result: Bundle ->
    val location = result.getLocation("LocationSearch.ResultLocation")
    if (result.getBoolean("LocationSearch.Canceled") || location == null) return@FragmentResultListener
    val isStart = result.getInt("LocationSearch.ResultId", 100) == 100
    screen.validate(if (isStart) request.withEndpoints(location, request.targetLocation) else request.withEndpoints(request.start, location))
}

object FragmentResultBridge {
    fun listen(fragment: Fragment, requestKey: String, listener: FragmentResultListener) =
        fragment.parentFragmentManager.setFragmentResultListener(requestKey, fragment, listener)
}
