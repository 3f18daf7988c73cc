/*
 * Handles values delivered to this androidx.lifecycle Observer and updates one of three fragments,
 * chosen by the kind given at construction. Kind 0 takes a list of home module descriptors and
 * sets the home screen title. When that list differs from the one the screen's adapter holds, it
 * builds one module view per descriptor and wires its listeners and contexts. It then swaps the
 * adapter's stored descriptors and views, and attaches and resumes the new views as far as the
 * fragment's state allows. Kind 1 appends text to a station table fragment, and every other kind
 * takes a nullable subscription and either installs a push handler and an edit menu action or
 * posts a runnable.
 */
package talnolor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.Observer as Observer2
import de.talnolor.android.R
import de.talnolor.app.MainConfig
import de.talnolor.app.menu.MainNavigationHandler
import de.talnolor.app.permission.LocationPermissionChecker
import de.talnolor.data.Abo
import de.talnolor.data.ConnectionPushAbo
import de.talnolor.home.view.FragmentAttachable
import de.talnolor.home.view.HomeModuleActiveConnectionView
import de.talnolor.home.view.HomeModuleConnectionRequestView
import de.talnolor.home.view.HomeModuleCustomerLinkView
import de.talnolor.home.view.HomeModuleEosTicketsView
import de.talnolor.home.view.HomeModuleFavoriteConnectionsView
import de.talnolor.home.view.HomeModuleMapPagerAdapter
import de.talnolor.home.view.HomeModuleMapView
import de.talnolor.home.view.HomeModuleNearbyDeparturesView
import de.talnolor.home.view.HomeModuleNearbyPoiView
import de.talnolor.home.view.HomeModuleOneFieldSearchView
import de.talnolor.home.view.HomeModulePlannedConnectionsView
import de.talnolor.home.view.HomeModuleRssTabsView
import de.talnolor.home.view.HomeModuleShortcutsView
import de.talnolor.home.view.HomeModuleSimpleSearchView
import de.talnolor.home.view.HomeModuleTabsView
import de.talnolor.home.view.HomeModuleTakeMeView
import de.talnolor.home.view.HomeModuleTicketLinkListView
import de.talnolor.home.view.HomeModuleView
import de.talnolor.model.Location2
import de.talnolor.model.LocationRef
import de.talnolor.ui.takemethere.view.TakeMeThereView
import de.talnolor.ui.view.ConnectionOverviewHeaderView
import de.talnolor.ui.view.ConnectionView
import de.talnolor.ui.view.ErasableEditText
import de.talnolor.ui.view.LocationView
import de.talnolor.utils.AccessibilityUtils
import de.talnolor.utils.AppUtils
import de.talnolor.utils.Text

/**
 * Target and kind must match: kind 0 needs a HomeScreen, kind 1 a StationTableFragment, and any
 * other kind an AboDetailsFragment. Each branch casts target unchecked, so a mismatch throws
 * ClassCastException at the cast.
 */
class HomeModuleChangeObserver(
    @JvmField val target: BaseFragment,
    @JvmField val kind: Int
) : Observer2<Any?> {

    /**
     * The type of o also depends on kind: a list of HomeModuleDescriptor, a CharSequence, or an
     * Abo or null. Each branch casts o the same way it casts target.
     */
    override fun onChanged(o: Any?) {
        val target = this.target
        when(this.kind) {
            0 -> {
                // This cast checks only that o is a List; each element is cast to
                // HomeModuleDescriptor when it is read, both in the any check and in the build
                // loop.
                val list = o as List<*>
                var desc: Int
                val titleResourceId: Int
                // The title is the planner title if at least one descriptor has type
                // CONNECTION_REQUEST, else the home title. For example, a list holding a map
                // module and a connection request module gives the planner title, and an empty
                // list gives the home title because any is false on an empty list.
                if (list.any { it as HomeModuleDescriptor; it.type == HomeModule.CONNECTION_REQUEST}) {
                    desc = R.string.haf_nav_title_planner
                } else {
                    desc = R.string.haf_nav_title_home
                }

                titleResourceId = desc
                val fragment = target as HomeScreen
                // The title is set on every emission, including those where the list equals the
                // stored one and no views are rebuilt.
                fragment.title = fragment.getString(titleResourceId)
                val adapter = fragment.adapter
                val views = ArrayList<HomeModuleView>()
                // Module views are only rebuilt when the descriptor list actually changed
                if (list != adapter.descriptors) {
                    val homeFragment = fragment
                    // The comparison above uses List equality, so a new list whose descriptors are
                    // equal element by element to the stored ones skips the rebuild. Views are
                    // created in the list's iteration order, which becomes their order in the
                    // adapter.
                    val iterator: Iterator<*> = list.iterator()
                    while(iterator.hasNext()) {
                        val desc = iterator.next() as HomeModuleDescriptor
                        val type = desc.type
                        // The branch is picked by the enum ordinal of the descriptor type, not by
                        // the constant itself, so reordering HomeModule constants changes which
                        // view is built for a descriptor. An ordinal above 18 matches no branch
                        // and yields no view, although the descriptor still ends up in the list
                        // stored in the adapter.
                        val `typeof` = type.ordinal
                        // Every caption must be a Text.FromResource or this cast throws, even for
                        // types whose branch never sets a caption, such as shortcuts and the
                        // single RSS views.
                        val textCaption = desc.caption as Text.FromResource
                        val dtrackingname = desc.trackingName
                        // Each module built in this pass that takes a map context gets this same
                        // adapter-owned instance, except the one-field search, which gets the
                        // adapter's search context.
                        val commonMapContext: MapContextHolder = adapter.mapContext
                        val context = adapter.context
                        when (`typeof`) {
                            0 -> {
                                val moduleView = HomeModuleTakeMeView(context, null, 0)
                                moduleView.inflate(R.layout.haf_view_home_module_takeme)
                                // The lookup may yield null when the layout lacks
                                // home_module_takeme_view; the listener setup below checks for
                                // that.
                                moduleView.takeMeThereView = moduleView.contentView.findViewById<View>(R.id.home_module_takeme_view) as TakeMeThereView?
                                val inputTarget = moduleView.contentView.findViewById<View>(R.id.input_target)
                                if (inputTarget != null) {
                                    // The location search entry is shown unless this key is
                                    // explicitly false; when hidden, it gets no click listener.
                                    if (AppConfig2.instance.getBoolean("HOME_MODULE_TAKE_ME_SHOW_LOCATION_SEARCH", true)) {
                                        inputTarget.setOnClickListener(TakeMeClickListener(moduleView))
                                        inputTarget.setVisibility(View.VISIBLE)
                                        AccessibilityUtils.overwriteAccessibilityRoleAsButton(inputTarget)
                                    } else {
                                        inputTarget.setVisibility(View.GONE)
                                    }
                                }
                                val activity = context;
                                // The take-me module keeps references to the home fragment, the
                                // adapter's context and the shared map context.
                                moduleView.fragment = homeFragment;
                                moduleView.activity = activity;
                                moduleView.mapContext = commonMapContext;
                                // The TakeMeThere listener and its HomeModuleSearch are wired only
                                // when the view was found; without it the module still gets its
                                // caption and is added.
                                if (moduleView.takeMeThereView != null) {
                                    val homeModuleSearch = HomeModuleSearch(moduleView.getContext(), commonMapContext)
                                    moduleView.takeMeThereView!!.setListener(
                                        TakeMeListener(moduleView, homeModuleSearch),
                                        TakeMeThereResources(context),
                                        "homemodule")
                                }
                                moduleView.setCaption(textCaption.get(context))
                                moduleView.setModuleTrackingName(dtrackingname)
                                views.add(moduleView)
                            }

                            1 -> {
                                // The map module is built in code without inflate; its pager comes
                                // from the module view itself.
                                val moduleView2 = HomeModuleMapView(context)
                                moduleView2.fragment = context
                                moduleView2.mapContext = commonMapContext
                                val mapPageListener = MapPageListener(moduleView2)
                                // The pager adapter receives the home fragment's child fragment
                                // manager and lifecycle, and page events go to a MapPageListener
                                // bound to this module view.
                                val moduleMapPagerAdapter = HomeModuleMapPagerAdapter(
                                    homeFragment.childFragmentManager, homeFragment.lifecycle,
                                    mapPageListener)
                                val pager = moduleView2.pager
                                pager.adapter = moduleMapPagerAdapter
                                pager.setOnClickListener(HomeModuleMapClickListener(0, moduleView2))
                                moduleView2.setCaption(textCaption.get(context))
                                moduleView2.setModuleTrackingName(dtrackingname)
                                views.add(moduleView2)
                            }

                            2 -> {
                                val moduleView3 = HomeModuleCustomerLinkView(context, null, 0)
                                moduleView3.inflate(R.layout.haf_view_home_module_customerlink)
                                val linkView = moduleView3.contentView.findViewById<View>(R.id.home_module_customerlink_view)
                                // When the layout lacks the link view, the ?. call installs no
                                // listener and the module is still added.
                                linkView?.setOnClickListener(CustomerLinkClickListener(0, moduleView3))
                                moduleView3.setCaption(textCaption.get(context))
                                moduleView3.setModuleTrackingName(dtrackingname)
                                views.add(moduleView3)

                            }

                            3 -> {
                                // Nearby departures get only a caption and a tracking name here;
                                // no context or map context is assigned.
                                var moduleView4: HomeModuleNearbyDeparturesView? = HomeModuleNearbyDeparturesView(context)
                                moduleView4!!.setCaption(textCaption.get(context))
                                moduleView4.setModuleTrackingName(dtrackingname)
                                views.add(moduleView4)
                            }

                            4 -> {
                                var favoriteConnectionsView: HomeModuleFavoriteConnectionsView? = HomeModuleFavoriteConnectionsView(context, null, 0)
                                // The content and error views are looked up only after setupPager
                                // has received the module layout and the pager and indicator ids.
                                // They are searched on the module view itself rather than on
                                // contentView.
                                favoriteConnectionsView?.setupPager(R.layout.haf_view_home_module_favorite_connections,
                                    R.id.home_module_favorite_connections_pager,
                                    R.id.home_module_favorite_connections_page_indicator
                                )
                                val favoriteConnectionsContent = favoriteConnectionsView?.findViewById<View>(R.id.home_module_favorite_connections_content) as FrameLayout?
                                val favoriteConnectionsError = favoriteConnectionsView!!.findViewById<View>(R.id.home_module_error_text) as TextView?
                                favoriteConnectionsView.contentLayout = favoriteConnectionsContent
                                favoriteConnectionsView.errorText = favoriteConnectionsError
                                favoriteConnectionsView.pager.setOnClickListener(FavoriteClickListener(favoriteConnectionsView!!))
                                // One adapter instance is both the module's stored adapter and its
                                // pager adapter; it is built from the home fragment and the view's
                                // fragmentHost.
                                val favoriteConnectionsAdapter =
                                    FavoriteConnectionsAdapter(homeFragment, favoriteConnectionsView.fragmentHost)
                                favoriteConnectionsView.adapter = favoriteConnectionsAdapter
                                favoriteConnectionsView.setPagerAdapter(favoriteConnectionsAdapter)
                                favoriteConnectionsView!!.setCaption(textCaption.get(context))
                                favoriteConnectionsView!!.setModuleTrackingName(dtrackingname)
                                views.add(favoriteConnectionsView!!)
                            }

                            5 -> {
                                // Like nearby departures, the connection request module gets only
                                // a caption and a tracking name.
                                var moduleView6: HomeModuleConnectionRequestView? = HomeModuleConnectionRequestView(context)
                                moduleView6!!.setCaption(textCaption.get(context))
                                moduleView6!!.setModuleTrackingName(dtrackingname)
                                views.add(moduleView6!!)
                            }

                            6 -> {
                                var plannedConnectionsView: HomeModulePlannedConnectionsView? = HomeModulePlannedConnectionsView(context, null, 0)
                                plannedConnectionsView?.initPager(R.layout.haf_view_home_module_plannedconnections,
                                    R.id.home_module_plannedconnections_pager,
                                    R.id.home_module_plannedconnections_page_indicator
                                )
                                plannedConnectionsView!!.fragment = context
                                plannedConnectionsView!!.mapContext = commonMapContext
                                // PlannedAdapter is an inner class created from this view
                                // instance, so the adapter belongs to the view it pages; it is
                                // stored and also set as the pager adapter.
                                val plannedAdapter = plannedConnectionsView.PlannedAdapter()
                                plannedConnectionsView.adapter = plannedAdapter
                                plannedConnectionsView.setPagerAdapter(plannedAdapter)
                                plannedConnectionsView.setCaption(textCaption.get(context))
                                plannedConnectionsView.setModuleTrackingName(dtrackingname)
                                views.add(plannedConnectionsView)
                            }

                            7 -> {
                                val oneFieldSearchView: HomeModuleOneFieldSearchView? = HomeModuleOneFieldSearchView(context, null, 0)
                                oneFieldSearchView?.inflate(R.layout.haf_view_home_module_one_field_search)
                                // The non-null cast requires input_view in the layout; without it
                                // this line throws before any listener is set.
                                oneFieldSearchView!!.inputView = oneFieldSearchView!!.contentView.findViewById(R.id.input_view) as ErasableEditText
                                de.talnolor.utils.ViewUtils.setDrawableLeft(oneFieldSearchView!!.inputView.editText, R.drawable.haf_ic_search)
                                oneFieldSearchView!!.inputView.editText.compoundDrawablePadding =
                                    oneFieldSearchView!!.getResources().getDimensionPixelSize(R.dimen.haf_large)
                                // The search IME action, together with the single-line mode below,
                                // makes the keyboard's action key send a search action to the
                                // EditorActionListener instead of inserting a newline.
                                oneFieldSearchView!!.inputView.editText.imeOptions = EditorInfo.IME_ACTION_SEARCH
                                oneFieldSearchView!!.inputView.editText.setSingleLine()
                                oneFieldSearchView!!.inputView.editText.setOnEditorActionListener(EditorActionListener(oneFieldSearchView!!))
                                oneFieldSearchView!!.inputView.editText.setOnClickListener(EditTextClickListener(oneFieldSearchView!!))
                                val micView =
                                    oneFieldSearchView!!.contentView.findViewById<View>(R.id.button_location_voice)
                                // The mic button is visible only when voice input is available,
                                // but its click listener is attached whenever the view exists.
                                de.talnolor.utils.ViewUtils.setVisible(
                                    micView,
                                    AppUtils.isVoiceInputAvailable(oneFieldSearchView!!.getContext()))
                                val micClickListener = VoiceClickListener(oneFieldSearchView)
                                if (micView != null) {
                                    micView.setOnClickListener(micClickListener)
                                }
                                // Unlike the other modules, this one takes the adapter's search
                                // context as its map context.
                                oneFieldSearchView.mapContext = adapter.searchContext
                                oneFieldSearchView.setCaption(textCaption.get(context))
                                oneFieldSearchView.setModuleTrackingName(dtrackingname)
                                views.add(oneFieldSearchView)
                            }

                            8 -> {
                                var simpleSearchView: HomeModuleSimpleSearchView? = HomeModuleSimpleSearchView(context, null, 0)
                                // The permission checker and the current-position flag are set
                                // before inflate and the view lookups.
                                simpleSearchView!!.permissionChecker =
                                    LocationPermissionChecker(simpleSearchView!!.getContext())
                                // The start-at-current-position flag defaults to true. When it is
                                // false, the current-position button is made INVISIBLE, which
                                // keeps its space in the layout, but it still gets a click
                                // listener below.
                                simpleSearchView!!.startCurrentPosition =
                                    AppConfig2.instance.getBoolean("REQUEST_START_CURRENT_POS", true)
                                simpleSearchView!!.inflate(R.layout.haf_view_home_module_simple_search)
                                // The !! uses below require input_start, input_target and
                                // button_current_position in the layout; if any is missing, the
                                // code throws.
                                simpleSearchView!!.startInput =
                                    simpleSearchView!!.contentView.findViewById(R.id.input_start) as TextView?
                                simpleSearchView!!.targetInput =
                                    simpleSearchView!!.contentView.findViewById(R.id.input_target) as TextView
                                simpleSearchView!!.currentPositionButton =
                                    simpleSearchView!!.contentView.findViewById(R.id.button_current_position) as ImageButton?
                                val searchButton =
                                    simpleSearchView!!.contentView.findViewById<View>(R.id.button_search) as ImageButton?
                                simpleSearchView!!.startInput!!.setOnClickListener(simpleSearchView)
                                // The module view itself is the click listener for both inputs
                                // and, below, for the current-position button.
                                simpleSearchView!!.targetInput!!.setOnClickListener(simpleSearchView)
                                if (!simpleSearchView!!.startCurrentPosition) {
                                    simpleSearchView!!.currentPositionButton!!.visibility = View.INVISIBLE
                                }
                                simpleSearchView!!.currentPositionButton!!.setOnClickListener(simpleSearchView)
                                AccessibilityUtils.overwriteAccessibilityRoleAsButton(simpleSearchView!!.currentPositionButton)
                                // The search button gets a lambda that calls search on the module;
                                // when the button is absent, no listener is set.
                                searchButton?.setOnClickListener { simpleSearchView!!.search() }
                                val activity = context;
                                simpleSearchView!!.mapContext = commonMapContext;
                                simpleSearchView!!.fragment = homeFragment;
                                simpleSearchView!!.activity = activity;
                                simpleSearchView!!.setCaption(textCaption.get(context))
                                simpleSearchView!!.setModuleTrackingName(dtrackingname)
                                views.add(simpleSearchView!!)
                            }

                            9 -> {
                                var ticketLinkListView: HomeModuleTicketLinkListView? = HomeModuleTicketLinkListView(
                                    context, null, 0)
                                ticketLinkListView!!.inflate(R.layout.haf_view_home_module_ticketlink_list)
                                val layout = ticketLinkListView!!.contentView.findViewById(R.id.home_module_ticketlink_list) as LinearLayout?
                                val ticketLinkInflater = LayoutInflater.from(ticketLinkListView!!.getContext())
                                // One LayoutParams object is shared by every divider: full width
                                // and a height of 1 pixel.
                                val layoutParams = LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    1
                                )
                                // The labels array sets the row count. Each row's listener
                                // receives its index j and the whole descriptor array, which pairs
                                // label j with descriptor j.
                                val labels = ticketLinkListView!!.getContext().resources.getStringArray(R.array.haf_ticketlink_items)
                                val descps = ticketLinkListView!!.getContext().resources.getStringArray(R.array.haf_ticketlink_descriptors)
                                var j = 0
                                // A divider is added before every row except the first. For
                                // example, three labels give label, divider, label, divider,
                                // label, which is five children in all. An empty labels array adds
                                // nothing and never touches layout.
                                while (j < labels.size) {
                                    if (j > 0) {
                                        val separator: View = View(ticketLinkListView!!.getContext())
                                        separator.setBackgroundColor(
                                            ticketLinkListView!!.getContext().getColor(R.color.haf_divider)
                                        )
                                        layout!!.addView(separator, layoutParams)
                                    }
                                    val textView =
                                        ticketLinkInflater.inflate(R.layout.haf_view_ticketlink_item, layout, false) as TextView?
                                    textView!!.text = labels[j]
                                    textView.setOnClickListener(TicketLinkClickListener(ticketLinkListView!!, j, descps))
                                    // With at least one label, home_module_ticketlink_list must be
                                    // in the layout, or the !! here throws.
                                    layout!!.addView(textView)
                                    j++
                                }
                                ticketLinkListView!!.fragment = context
                                ticketLinkListView!!.setCaption(textCaption.get(context))
                                ticketLinkListView!!.setModuleTrackingName(dtrackingname)
                                views.add(ticketLinkListView!!)
                            }

                            10 -> {
                                // The active connection module starts in its empty state: header
                                // disabled, connection view gone, no-content layout visible and
                                // the error text showing the no-active-connection string.
                                var activeConnectionView: HomeModuleActiveConnectionView? = HomeModuleActiveConnectionView(context, null, 0)
                                activeConnectionView!!.inflate(R.layout.haf_view_home_module_active_connection)
                                // Views are looked up on the module view after inflate, using ids
                                // shared with the favorite connection layouts. A missing view
                                // stays null and its setup step below is skipped.
                                activeConnectionView!!.contentLayout = activeConnectionView!!.findViewById(R.id.home_module_favorite_connections_content) as LinearLayout?
                                activeConnectionView!!.progressBar = activeConnectionView!!.findViewById(R.id.favorite_connection_content_loading) as ProgressBar?
                                val headerView =
                                    activeConnectionView!!.findViewById<View>(R.id.favorite_connection_header) as ConnectionOverviewHeaderView?
                                activeConnectionView.headerView = headerView
                                if (headerView != null) {
                                    headerView.headerEnabled = false
                                }
                                val connectionView =
                                    activeConnectionView!!.findViewById<View>(R.id.favorite_connection_content) as ConnectionView?
                                activeConnectionView.connectionView = connectionView
                                if (connectionView != null) {
                                    connectionView.setVisibility(View.GONE)
                                }
                                val sizedLayout =
                                    activeConnectionView!!.findViewById<View>(R.id.favorite_connection_layout_no_content) as FrameLayout?
                                activeConnectionView.sizedLayout = sizedLayout
                                if (sizedLayout != null) {
                                    sizedLayout.setVisibility(View.VISIBLE)
                                }
                                val textView =
                                    activeConnectionView!!.findViewById<View>(R.id.favorite_connection_content_text_error) as TextView?
                                activeConnectionView.textView = textView
                                if (textView != null) {
                                    textView.setText(R.string.haf_home_module_activeconnection_none)
                                    activeConnectionView.textView!!.visibility = View.VISIBLE
                                }
                                activeConnectionView.setCaption(textCaption.get(context))
                                activeConnectionView.setModuleTrackingName(dtrackingname)
                                views.add(activeConnectionView)
                            }

                            11 -> {
                                // Shortcuts get a navigation handler built from the context and a
                                // tracking name, but no caption.
                                var shortcutsView: HomeModuleShortcutsView? = HomeModuleShortcutsView(context)
                                shortcutsView!!.navigationHandler = MainNavigationHandler(context)
                                shortcutsView!!.setModuleTrackingName(dtrackingname)
                                views.add(shortcutsView!!)
                            }

                            12 -> {
                                var rssTabsView: HomeModuleRssTabsView? = HomeModuleRssTabsView(context, null, 0)
                                rssTabsView!!.inflate(R.layout.haf_view_home_module_tabs)
                                rssTabsView!!.hostFragment = homeFragment
                                // The capacity is presized to the number of HomeModuleTabsView.Tab
                                // constants; this does not limit how many tabs are added.
                                val tabItems = ArrayList<TabItem>(HomeModuleTabsView.Tab.values().size)
                                // Tabs follow the order of the config list HOME_MODULE_RSS_TABS.
                                // Entries other than RSS_0 to RSS_3 are ignored, and a repeated
                                // entry adds its tab again. For example, RSS_2 followed by RSS_0
                                // gives TAB_2 and then TAB_0.
                                for (tab in AppConfig2.instance.getStringList("HOME_MODULE_RSS_TABS", "")) {
                                    when (tab) {
                                        "RSS_0" -> rssTabsView.addRssTab(0, "TAB_0", tabItems)
                                        "RSS_1" -> rssTabsView.addRssTab(1, "TAB_1", tabItems)
                                        "RSS_2" -> rssTabsView.addRssTab(2, "TAB_2", tabItems)
                                        "RSS_3" -> rssTabsView.addRssTab(3, "TAB_3", tabItems)
                                    }
                                }
                                // The collected items are stored on the view before setupTabHost
                                // runs.
                                rssTabsView.tabItems = tabItems
                                rssTabsView.setupTabHost()
                                rssTabsView.setCaption(textCaption.get(context))
                                rssTabsView.setModuleTrackingName(dtrackingname)
                                views.add(rssTabsView)
                            }

                            13 -> {
                                // Ordinals 13 to 16 each build one standalone RSS view from config
                                // slot 0, 1, 2 or 3 respectively. These views get a tracking name
                                // but no caption here.
                                val view6 = HomeModuleAdapter.createRssView(
                                    context, commonMapContext,
                                    HomeModuleAdapter.loadRssConfig(0, context), true)
                                view6.setModuleTrackingName(dtrackingname)
                                views.add(view6)
                            }

                            14 -> {
                                val view7 = HomeModuleAdapter.createRssView(
                                    context, commonMapContext,
                                    HomeModuleAdapter.loadRssConfig(1, context), true)
                                view7.setModuleTrackingName(dtrackingname)
                                views.add(view7)
                            }

                            15 -> {
                                val view8 = HomeModuleAdapter.createRssView(
                                    context, commonMapContext,
                                    HomeModuleAdapter.loadRssConfig(2, context), true)
                                view8.setModuleTrackingName(dtrackingname)
                                views.add(view8)
                            }

                            16 -> {
                                val view9 = HomeModuleAdapter.createRssView(
                                    context, commonMapContext,
                                    HomeModuleAdapter.loadRssConfig(3, context), true)
                                view9.setModuleTrackingName(dtrackingname)
                                views.add(view9)
                            }

                            17 -> {
                                var nearbyPoiView: HomeModuleNearbyPoiView? = HomeModuleNearbyPoiView(context, null, 0)
                                // breathingDoor is set before initPager runs.
                                nearbyPoiView!!.breathingDoor = true
                                nearbyPoiView!!.initPager(R.layout.haf_view_home_module_nearby_poi,
                                    R.id.home_module_nearbypoi_result_pager,
                                    R.id.home_module_nearbypoi_result_indicator
                                )
                                // One PoiListModel is both the POI loader and the pager adapter,
                                // and the module starts in the loading state.
                                val model = PoiListModel()
                                nearbyPoiView!!.poiLoader = model
                                nearbyPoiView!!.setPagerAdapter(model)
                                nearbyPoiView!!.setLoadingState(true, false)
                                // Size the result area for three rows, measured with a long sample location
                                val content = nearbyPoiView!!.findViewById<View>(R.id.home_module_takeme_result_content)
                                val lp = content.layoutParams
                                // The sample row is only built and measured; it is never added to
                                // a parent.
                                val test = LocationView(nearbyPoiView!!.getContext(), null)
                                val location = Location2("a location with a very long name that doesn't fit in only a single line i hope",
                                    geoPoint = LocationRef(50000000, 12000000))
                                test.setViewModel(LocationViewModel(location))
                                test.installFavoriteClickListener()
                                test.layoutParams = ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT)
                                // Both measure specs are UNSPECIFIED, so the sample row reports
                                // its unconstrained height, and the result area is set to three
                                // times that. For example, a row measuring 80 pixels gives a
                                // 240-pixel area.
                                test.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
                                lp.height = test.measuredHeight * 3
                                content.layoutParams = lp
                                nearbyPoiView!!.setCaption(textCaption.get(context))
                                nearbyPoiView!!.setModuleTrackingName(dtrackingname)
                                nearbyPoiView!!.fragment = context
                                nearbyPoiView!!.mapContext = commonMapContext
                                // The click listener is an inner-class instance of this module
                                // view.
                                nearbyPoiView!!.clickListener = nearbyPoiView!!.LocationClickListener()
                                views.add(nearbyPoiView!!)
                            }
                            18 -> {
                                // The EOS tickets module gets only a caption and a tracking name.
                                var eosTicketsView: HomeModuleEosTicketsView? = HomeModuleEosTicketsView(context)
                                eosTicketsView!!.setCaption(textCaption.get(context))
                                eosTicketsView.setModuleTrackingName(dtrackingname)
                                views.add(eosTicketsView)
                            }
                        }
                    }


                    for (moduleView2 in views) {
                        // Each new module gets its own HomeModuleAccessibilityDelegate on its root
                        // view.
                        moduleView2.rootView.accessibilityDelegate = HomeModuleAccessibilityDelegate()
                    }
                    // Storing the list makes a later equal emission skip the rebuild. The
                    // adapter's view list is cleared and refilled in place, so holders of that
                    // list see the new views. updateMessage runs only after both descriptors and
                    // views are current.
                    adapter.descriptors = list
                    val list2 = adapter.views
                    list2.clear()
                    list2.addAll(views)
                    adapter.updateMessage()
                    // childFragmentManager and viewLifecycleOwner need the fragment to be added
                    // and to have a view. So views are attached only in that case, in list order,
                    // and only those implementing FragmentAttachable.
                    if (homeFragment.isAdded) {
                        val childFragmentManager = homeFragment.childFragmentManager
                        val lifecycle = homeFragment.viewLifecycleOwner
                        for (moduleView in views) {
                            if (moduleView is FragmentAttachable) {
                                moduleView.attach(homeFragment, childFragmentManager, lifecycle)
                            }
                        }
                    }
                    // When the list arrives while the fragment is already resumed, resumeAll
                    // brings the new views into the resumed state here.
                    if (homeFragment.isResumed) {
                        adapter.resumeAll()
                    }
                }
            }

            1 -> {
                // For kind 1, o must be a CharSequence; it is passed with the fragment to
                // appendSeparatedText.
                StationTableFragment.appendSeparatedText(target as StationTableFragment, o as CharSequence)
            }

            else -> {
                // Any kind other than 0 or 1 lands here.
                val aboFragment = target as AboDetailsFragment
                val abo = o as Abo?
                if (abo != null) {
                    // A new PushAboHandler replaces the fragment's handler on every non-null
                    // emission.
                    aboFragment.pushAboHandler = PushAboHandler(abo)
                    // The edit action is added unless the subscription is a ConnectionPushAbo and
                    // PUSH_HIDE_SINGLE_PUSH_OPTIONS is true. Any other Abo gets the action, and a
                    // ConnectionPushAbo gets it while the flag keeps its default of false.
                    if (abo !is ConnectionPushAbo || !AppConfig2.instance.getBoolean("PUSH_HIDE_SINGLE_PUSH_OPTIONS", false)) {
                        aboFragment.addSimpleMenuAction(
                            R.string.haf_text_push_edit,
                            0, PushEditClickListener(aboFragment, abo))
                    }
                } else {
                    // A null subscription posts PushEmptyRunnable to the list view's message
                    // queue, so it runs after the current work instead of during onChanged.
                    aboFragment.listView.post(PushEmptyRunnable(aboFragment))
                }
            }
        }
    }
}
