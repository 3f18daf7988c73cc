package talnolor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import de.talnolor.android.R
import de.talnolor.home.view.HomeModuleView
import de.talnolor.home.view.PageListener
import de.talnolor.home.view.PositionListener
import de.talnolor.main.TalnolorApp
import de.talnolor.positioning.LocationServiceFactory
import de.talnolor.positioning.requestPosition
import de.talnolor.ui.view.CustomListView
import de.talnolor.utils.Text
import kotlinx.coroutines.launch

/**
 * The home screen (tag "home"): the modules of [HomeScreenSettings], in their stored or configured
 * order, of which those in state VISIBLE are shown, one below the other; its menu opens the
 * [HomeScreenEditorFragment].
 */
class HomeScreen : BaseFragment(), PageOwner {

    /** The modules shown, in their order; follows the settings while the view is started. */
    var visibleModules: List<HomeModule> = emptyList()
        private set

    lateinit var adapter: HomeModuleAdapter
    private var builtModules: List<HomeModule>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.haf_nav_title_home)
        addSimpleMenuAction(R.string.haf_title_home_screen_editor, 0) {
            navigation.showViewTransition(HomeScreenEditorFragment(), 7)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        adapter = HomeModuleAdapter(this, navigation, null)
        builtModules = null
        return ScrollView(inflater.context).apply { addView(CustomListView(inflater.context).apply { setAdapter(this@HomeScreen.adapter) }) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val settings = HomeScreenSettings(requireActivity().application)
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                settings.modulesFlow.collect { intents ->
                    visibleModules = intents.filter { it.state == HomeModule.State.VISIBLE }.map { it.module }
                    if (visibleModules != builtModules) showModules()
                }
            }
        }
        // Shown while the start-up sync runs, the modules load again once it has stored the news channels.
        (activity as? TalnolorApp)?.startup?.takeIf { it.isActive }?.let { startup ->
            viewLifecycleOwner.lifecycleScope.launch { startup.join(); adapter.resumeAll() }
        }
    }

    override fun onResume() {
        super.onResume()
        adapter.resumeAll()
        updatePositions()
    }

    override fun onPause() {
        super.onPause()
        adapter.views.forEach { (it as? PageListener)?.stopSearch() }
    }

    /** Tells the modules that follow the device's position where it is. */
    private fun updatePositions() {
        val listeners = adapter.views.filterIsInstance<PositionListener>()
        if (listeners.isEmpty()) return
        val service = LocationServiceFactory.getLocationService(requireContext())
        viewLifecycleOwner.lifecycleScope.launch {
            val position = requestPosition(service)
            val status = when {
                position != null -> PositionListener.Status.FOUND
                !service.isLocationServiceEnabled() -> PositionListener.Status.DISABLED
                else -> PositionListener.Status.NOT_FOUND
            }
            listeners.forEach { it.onLocationChanged(position, status, false) }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!::adapter.isInitialized) return
        adapter.views.forEach {
            (it as HomeModuleView).onVisibilityChanged(hidden)
            (it as? PageListener)?.onHiddenChanged(hidden)
        }
    }

    /** Has the [HomeModuleChangeObserver] build the views of the visible modules and shows them. */
    private fun showModules() {
        builtModules = visibleModules
        HomeModuleChangeObserver(this, 0).onChanged(visibleModules.map { HomeModuleDescriptor(it, Text.FromResource(it.title), it.name.lowercase()) })
        adapter.views.forEach {
            (it as HomeModuleView).onVisibilityChanged(false)
            (it as? PageListener)?.initPage(this, childFragmentManager, this)
        }
        if (isResumed) updatePositions()
    }
}
