package talnolor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import de.talnolor.android.R
import kotlinx.coroutines.launch

/**
 * The home screen (tag "home"): the modules of [HomeScreenSettings], in their stored or configured
 * order, of which those in state VISIBLE are shown, one below the other.
 */
class HomeScreen : BaseFragment() {

    /** The modules shown, in their order; follows the settings while the view is started. */
    var visibleModules: List<HomeModule> = emptyList()
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.haf_nav_title_home)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val modules = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }
        return ScrollView(inflater.context).apply { addView(modules) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val settings = HomeScreenSettings(requireActivity().application)
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                settings.modulesFlow.collect { intents ->
                    visibleModules = intents.filter { it.state == HomeModule.State.VISIBLE }.map { it.module }
                }
            }
        }
    }
}
