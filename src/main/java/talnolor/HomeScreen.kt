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
import android.view.inputmethod.EditorInfo
import de.talnolor.home.view.HomeModuleConnectionRequestView
import android.widget.FrameLayout
import android.widget.TextView
import de.talnolor.home.view.HomeModuleActiveConnectionView
import de.talnolor.home.view.HomeModuleSimpleSearchView
import de.talnolor.home.view.HomeModuleNearbyPoiView
import de.talnolor.ui.view.ConnectionView
import de.talnolor.home.view.HomeModuleNearbyDeparturesView
import de.talnolor.home.view.HomeModuleRssTabsView
import de.talnolor.home.view.HomeModuleTabsView
import de.talnolor.home.view.PageListener
import de.talnolor.home.view.PositionListener
import de.talnolor.positioning.LocationServiceFactory
import de.talnolor.positioning.requestPosition
import de.talnolor.home.view.HomeModuleOneFieldSearchView
import de.talnolor.utils.ViewUtils
import de.talnolor.home.view.HomeModuleTakeMeView
import de.talnolor.home.view.HomeModuleView
import de.talnolor.utils.AccessibilityUtils
import kotlinx.coroutines.launch
import de.talnolor.main.TalnolorApp

/**
 * The home screen (tag "home"): the modules of [HomeScreenSettings], in their stored or configured
 * order, of which those in state VISIBLE are shown, one below the other; its menu opens the
 * [HomeScreenEditorFragment].
 */
class HomeScreen : BaseFragment(), PageOwner {

    /** The modules shown, in their order; follows the settings while the view is started. */
    var visibleModules: List<HomeModule> = emptyList()
        private set

    private var adapter: HomeModuleAdapter? = null
    private var builtModules: List<HomeModule>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.haf_nav_title_home)
        addSimpleMenuAction(R.string.haf_title_home_screen_editor, 0) {
            navigation.showViewTransition(HomeScreenEditorFragment(), 7)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val modules = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }
        adapter = HomeModuleAdapter(this, navigation, null)
        builtModules = null
        return ScrollView(inflater.context).apply { addView(modules) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val settings = HomeScreenSettings(requireActivity().application)
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                settings.modulesFlow.collect { intents ->
                    visibleModules = intents.filter { it.state == HomeModule.State.VISIBLE }.map { it.module }
                    if (visibleModules != builtModules) showModules((view as ViewGroup).getChildAt(0) as ViewGroup)
                }
            }
        }
        // Shown while the start-up sync runs, the modules load again once it has stored the news channels.
        (activity as? TalnolorApp)?.startup?.takeIf { it.isActive }?.let { startup ->
            viewLifecycleOwner.lifecycleScope.launch { startup.join(); adapter?.resumeAll() }
        }
    }

    override fun onResume() {
        super.onResume()
        adapter?.resumeAll()
        updatePositions()
    }

    override fun onPause() {
        super.onPause()
        adapter?.views?.forEach { (it as? PageListener)?.stopSearch() }
    }

    /** Tells the modules that follow the device's position where it is. */
    private fun updatePositions() {
        val listeners = adapter?.views?.filterIsInstance<PositionListener>().orEmpty()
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
        adapter?.views?.forEach {
            (it as HomeModuleView).onVisibilityChanged(hidden)
            (it as? PageListener)?.onHiddenChanged(hidden)
        }
    }

    /** Builds the views of the visible modules that have one and shows them in [container]. */
    private fun showModules(container: ViewGroup) {
        val adapter = adapter ?: return
        builtModules = visibleModules
        setTitle(if (HomeModule.CONNECTION_REQUEST in visibleModules) R.string.haf_nav_title_planner else R.string.haf_nav_title_home)
        val views = visibleModules.mapNotNull { createModuleView(it) }
        adapter.views.clear()
        adapter.views.addAll(views)
        container.removeAllViews()
        for (i in 0 until adapter.count) {
            container.addView(adapter.getView(container, i))
        }
        views.forEach {
            it.bindLifecycle(this, childFragmentManager, viewLifecycleOwner)
            it.onVisibilityChanged(false)
            (it as? PageListener)?.initPage(this, childFragmentManager, this)
        }
        if (isResumed) {
            adapter.resumeAll()
            updatePositions()
        }
    }

    private fun createModuleView(module: HomeModule): HomeModuleView? {
        val context = requireContext()
        return when (module) {
            HomeModule.TAKEME -> HomeModuleTakeMeView(context, null, 0).apply {
                inflate(R.layout.haf_view_home_module_takeme)
                takeMeThereView = contentView.findViewById(R.id.home_module_takeme_view)
                contentView.findViewById<View>(R.id.input_target)?.let { inputTarget ->
                    if (AppConfig2.instance.getBoolean("HOME_MODULE_TAKE_ME_SHOW_LOCATION_SEARCH", true)) {
                        inputTarget.setOnClickListener(TakeMeClickListener(this))
                        inputTarget.visibility = View.VISIBLE
                        AccessibilityUtils.overwriteAccessibilityRoleAsButton(inputTarget)
                    } else {
                        inputTarget.visibility = View.GONE
                    }
                }
                fragment = this@HomeScreen
                mapContext = navigation
                takeMeThereView?.setListener(TakeMeListener(this, HomeModuleSearch(context, navigation)), TakeMeThereResources(context), "homemodule")
                setCaption(context.getString(module.title))
            }
            HomeModule.RSS_0, HomeModule.RSS_1, HomeModule.RSS_2, HomeModule.RSS_3 -> HomeModuleAdapter.createRssView(
                context, navigation, HomeModuleAdapter.loadRssConfig(module.ordinal - HomeModule.RSS_0.ordinal, context), true
            )
            HomeModule.ONE_FIELD_SEARCH -> HomeModuleOneFieldSearchView(context, null, 0).apply {
                inflate(R.layout.haf_view_home_module_one_field_search)
                inputView = contentView.findViewById(R.id.input_view)
                ViewUtils.setDrawableLeft(inputView, R.drawable.haf_ic_search)
                inputView.compoundDrawablePadding = resources.getDimensionPixelSize(R.dimen.haf_large)
                inputView.imeOptions = EditorInfo.IME_ACTION_SEARCH
                inputView.setSingleLine()
                inputView.setOnEditorActionListener(EditorActionListener(this))
                inputView.setOnClickListener(EditTextClickListener(this))
                mapContext = navigation
                setCaption(context.getString(module.title))
            }
            HomeModule.NEARBY_DEPARTURES -> HomeModuleNearbyDeparturesView(context).apply { setCaption(context.getString(module.title)) }
            HomeModule.RSS_TABS -> HomeModuleRssTabsView(context, null, 0).apply {
                inflate(R.layout.haf_view_home_module_tabs)
                hostFragment = this@HomeScreen
                val tabItems = ArrayList<TabItem>(HomeModuleTabsView.Tab.values().size)
                for (tab in AppConfig2.instance.getStringList("HOME_MODULE_RSS_TABS", "")) {
                    val index = listOf("RSS_0", "RSS_1", "RSS_2", "RSS_3").indexOf(tab)
                    if (index >= 0) addRssTab(index, "TAB_$index", tabItems)
                }
                this.tabItems = tabItems
                setupTabHost()
                setCaption(context.getString(module.title))
            }
            HomeModule.CONNECTION_REQUEST -> HomeModuleConnectionRequestView(context).apply { setCaption(context.getString(module.title)) }
            HomeModule.ACTIVE_CONNECTION -> HomeModuleActiveConnectionView(context, null, 0).apply {
                inflate(R.layout.haf_view_home_module_active_connection)
                contentLayout = findViewById(R.id.home_module_favorite_connections_content)
                progressBar = findViewById(R.id.favorite_connection_content_loading)
                headerView = findViewById(R.id.favorite_connection_header)
                connectionView = findViewById<ConnectionView>(R.id.favorite_connection_content)?.apply { visibility = View.GONE }
                sizedLayout = findViewById<FrameLayout>(R.id.favorite_connection_layout_no_content)?.apply { visibility = View.VISIBLE }
                textView = findViewById<TextView>(R.id.favorite_connection_content_text_error)?.apply {
                    setText(R.string.haf_home_module_activeconnection_none)
                    visibility = View.VISIBLE
                }
                setCaption(context.getString(module.title))
            }
            HomeModule.NEARBY_POI -> HomeModuleNearbyPoiView(context, null, 0).apply {
                initPager(R.layout.haf_view_home_module_nearby_poi, R.id.home_module_nearbypoi_result_pager, R.id.home_module_nearbypoi_result_indicator)
                poiLoader = PoiListModel()
                setPagerAdapter(poiLoader)
                setLoadingState(true, false)
                clickListener = LocationClickListener()
                setCaption(context.getString(module.title))
                fragment = requireActivity()
                mapContext = navigation
            }
            HomeModule.SIMPLE_SEARCH -> HomeModuleSimpleSearchView(context, null, 0).apply {
                startCurrentPosition = AppConfig2.instance.getBoolean("REQUEST_START_CURRENT_POS", true)
                inflate(R.layout.haf_view_home_module_simple_search)
                startInput = contentView.findViewById(R.id.input_start)
                targetInput = contentView.findViewById(R.id.input_target)
                currentPositionButton = contentView.findViewById(R.id.button_current_position)
                startInput?.setOnClickListener(this)
                targetInput?.setOnClickListener(this)
                if (!startCurrentPosition) currentPositionButton?.visibility = View.INVISIBLE
                currentPositionButton?.setOnClickListener(this)
                AccessibilityUtils.overwriteAccessibilityRoleAsButton(currentPositionButton)
                contentView.findViewById<View>(R.id.button_search)?.setOnClickListener { search() }
                mapContext = navigation
                fragment = this@HomeScreen
                setCaption(context.getString(module.title))
            }
            HomeModule.FAVORITE_CONNECTIONS -> de.talnolor.home.view.HomeModuleFavoriteConnectionsView(context, null, 0).apply {
                setupPager(R.layout.haf_view_home_module_favorite_connections, R.id.home_module_favorite_connections_pager, R.id.home_module_favorite_connections_page_indicator)
                contentLayout = findViewById(R.id.home_module_favorite_connections_content)
                errorText = findViewById(R.id.home_module_error_text)
                adapter = FavoriteConnectionsAdapter(this@HomeScreen, this)
                setPagerAdapter(adapter!!)
                setCaption(context.getString(module.title))
            }
            else -> null
        }?.apply { setModuleTrackingName(module.name.lowercase()) }
    }
}
