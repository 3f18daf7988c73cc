package talnolor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import de.talnolor.data.Abo
import haf.PushEditScreen

/** The details of an alert (abo); its menu edits the alert. */
class AboDetailsFragment : BaseFragment() {
    var pushAboHandler: PushAboHandler? = null
    lateinit var listView: ListView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ListView(requireContext()).also { listView = it }
}

/** The alert details' edit action: the alert's edit screen. */
class PushEditClickListener(private val fragment: AboDetailsFragment, private val abo: Abo) : Runnable {
    override fun run() {
        val screen = PushEditScreen()
        PushScreenSetup.configure(screen, fragment.requireActivity(), abo, false, null, false)
        fragment.navigation.show(screen, 7)
    }
}

/** With no alert left, the alert details close. */
class PushEmptyRunnable(private val fragment: AboDetailsFragment) : Runnable {
    override fun run() {
        fragment.navigation.navigateBack()
    }
}
