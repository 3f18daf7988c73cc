package talnolor

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import de.talnolor.home.view.HomeModuleCustomerLinkView
import de.talnolor.home.view.HomeModuleMapView
import de.talnolor.home.view.HomeModuleOneFieldSearchView
import de.talnolor.home.view.HomeModuleTicketLinkListView

/** Hears of the map module's page. */
class MapPageListener(val moduleView: HomeModuleMapView)

/** A tap on the map module: the map screen. */
class HomeModuleMapClickListener(private val kind: Int, private val moduleView: HomeModuleMapView) : View.OnClickListener {
    override fun onClick(v: View) {
        moduleView.onContentClicked()
        moduleView.mapContext?.show(MapScreenFragment(), 7)
    }
}

/** A tap on the customer link; no address is configured for it. */
class CustomerLinkClickListener(private val kind: Int, private val moduleView: HomeModuleCustomerLinkView) : View.OnClickListener {
    override fun onClick(v: View) {
        moduleView.onContentClicked()
    }
}

/** A tap on the ticket link [index]: opens its address of [descriptors]. */
class TicketLinkClickListener(private val moduleView: HomeModuleTicketLinkListView, private val index: Int, private val descriptors: Array<String>) :
    View.OnClickListener {
    override fun onClick(v: View) {
        moduleView.onContentClicked()
        v.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(descriptors[index])))
    }
}

/** The one-field search module's microphone: the spoken words go into its field. */
class VoiceClickListener(private val moduleView: HomeModuleOneFieldSearchView) : View.OnClickListener {
    override fun onClick(v: View) {
        val registry = (moduleView.context as ComponentActivity).activityResultRegistry
        var launcher: ActivityResultLauncher<Void?>? = null
        launcher = registry.register("HomeModuleOneFieldSearch.voice", SpeechRecognitionContract()) { spoken ->
            launcher?.unregister()
            if (!spoken.isNullOrEmpty()) moduleView.inputView.setText(spoken)
        }
        launcher.launch(null)
    }
}

/** The accessibility delegate of a home module's view. */
class HomeModuleAccessibilityDelegate : View.AccessibilityDelegate()
