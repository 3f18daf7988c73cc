/*
 * Hosts a station's departure, arrival and info views as pager tabs under a shared location
 * header, options overlay and product filter bar. onAttach obtains the StationTableViewModel and
 * registers the filter menu action, and onCreateView then reads that view model throughout.
 * onCreateView builds one tab per entry of the ARG_TABS argument and records each tab's pager
 * index in tabIndexes. It then wires LiveData from the view model to the views and routes user
 * input back to the view model. The selected page survives view recreation through
 * selectedTabIndex, which onDestroyView saves and the next onCreateView restores.
 */
package talnolor

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import de.talnolor.android.R
import de.talnolor.app.MainConfig
import de.talnolor.app.menu.actions.SimpleMenuAction
import de.talnolor.location.stationtable.StationTableOverviewOptions
import de.talnolor.location.stationtable.view.ProductFilterBar
import de.talnolor.model.Product
import de.talnolor.trm.TrmLocationType
import de.talnolor.ui.view.JourneyDirectionView
import de.talnolor.ui.view.LocationView
import de.talnolor.ui.view.OptionDescriptionView
import de.talnolor.utils.ViewUtils
import de.talnolor.utils.isItTrue
import de.talnolor.utils.livedata.observeNonNull
import java.util.ArrayList
import java.util.Hashtable

open class StationTableFragment : BindingFragment() {

    val overlayFilterEnabled = "OVERLAY" == AppSettings.instance.getString("STATION_TABLE_PRODUCT_FILTER_TYPE")

    var optionsView: StationTableOverviewOptions? = null
    var productFilterBar: ProductFilterBar? = null
    var overviewContainer: View? = null
    /**
     * Set in onAttach only when hasFilterOptions is true. It stays null otherwise, and the
     * overlay's visibility callback then does nothing.
     */
    var filterMenuAction: SimpleMenuAction? = null

    lateinit var tabController: TabPagerController
    lateinit var viewModel: StationTableViewModel

    /**
     * Maps each tab built in onCreateView to its position in tabItems. A tab absent from ARG_TABS
     * has no entry, and InfoTabClickListener relies on this.
     */
    val tabIndexes = Hashtable<OverviewTab?, Int?>()
    /**
     * -1 means no page has been chosen yet, so onCreateView takes the argument's selected tab.
     * onDestroyView stores the current page so that a recreated view keeps it.
     */
    var selectedTabIndex = -1
    lateinit var tabItems: ArrayList<TabItem>

    final override fun createTrmRequest(): ScreenInfo {
        // The screen type comes from the ARGS_TRM_NAME argument. A missing argument fails at the
        // !!, and a name matching no ScreenType constant makes valueOf throw. The view model's
        // location is added as the departure location.
        return ScreenInfo(
            ScreenType.valueOf(requireArguments().getString("ARGS_TRM_NAME")!!)
        ).also { trmRequest: ScreenInfo ->
            trmRequest.addLocation(
                viewModel.location,
                TrmLocationType.DEPARTURE
            )
        }
    }

    final override fun onAttach(context: Context) {
        super.onAttach(context)
        val params = requireActivity()
        val args = requireArguments()
        // The view model is obtained here, before any view exists, because onCreateView reads it
        // through the lateinit property.
        viewModel = StationTableViewModel.obtain(params, this, args)
        hasAttached = true
        addScreenListener(StationTableScreenListener(this))

        // only show filter options if at least one option is enabled
        if (hasFilterOptions) {
            // The action is kept so that the overlay's visibility callback can show it again.
            filterMenuAction = addSimpleMenuAction(
                R.string.haf_options, R.drawable.haf_action_stationtable_filter, 0, ShowOptionsAction(this)
            )
        }
    }

    final override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // ARG_TABS is required; without it the !! throws.
        val locationOverviewTabs =
            BundleUtils.getParcelable(requireArguments(), "ARG_TABS", LocationOverviewTabs::class.java)!!

        tabItems = ArrayList(OverviewTab.values().size)

        val requestParams: StationRequestParams = viewModel.requestParams

        // feeder and fetcher titles are only used when the stop time can be resolved for the journey
        val showNewTexts =
            MainConfig.instance.getBoolean("LOCATIONINFO_SHOW_FEEDER_AND_FETCHER", /* default= */false) && run {
                val arrivalTime = requestParams.tariff?.arrivalTime
                val journeyDate = requestParams.dateTime?.date
                (if (arrivalTime != null && journeyDate != null) JourneyTimeUtils.toDateTime(journeyDate, arrivalTime) else null) != null
            }

        // Tabs are added in the order ARG_TABS lists them. For example, ARRIVAL then INFO gives
        // ARRIVAL index 0 and INFO index 1. A repeated tab adds a second page, and its index entry
        // then points to the later page.
        for (tab in locationOverviewTabs.tabs) {
            when (tab) {
                OverviewTab.DEPARTURE -> {
                    val fragment = createResultFragment(requestParams, true)
                    val text = if (showNewTexts) R.string.haf_title_stationtable_fetcher
                    else R.string.haf_title_stationtable_dep
                    tabItems += TabItem("DEPARTURE", text, talnolorView = fragment)
                    tabIndexes[tab] = tabItems.size - 1
                }

                OverviewTab.ARRIVAL -> {
                    val fragment = createResultFragment(
                        requestParams, false
                    )
                    val text = if (showNewTexts) R.string.haf_title_stationtable_feeder
                    else R.string.haf_title_stationtable_arr
                    tabItems += TabItem("ARRIVAL", text, talnolorView = fragment)
                    tabIndexes[tab] = tabItems.size - 1
                }
                // info tab
                OverviewTab.INFO -> {
                    val fragment = StationInfoFragment().apply {
                        // The info tab gets this fragment's own arguments rather than a new
                        // bundle.
                        arguments = this@StationTableFragment.arguments
                    }
                    tabItems += TabItem("INFO", R.string.haf_title_station_info, talnolorView = fragment)
                    tabIndexes[tab] = tabItems.size - 1
                }
            }
        }
        // This runs only on the first view creation; a later one keeps the page stored by
        // onDestroyView. The !! throws if the selected tab is not among the built tabs.
        if (selectedTabIndex < 0)
            selectedTabIndex = tabIndexes[locationOverviewTabs.selectedTab]!!

        val v = inflater.inflate(R.layout.haf_screen_location_overview, container, false)
        overviewContainer = v.findViewById(R.id.location_overview_container)

        // The controller is configured and set up before the initial page is set without
        // animation, and every later page change is passed to the view model.
        tabController = TabPagerController(this)
        tabController.scrollableTabs = true
        tabController.setup(v, R.id.tabHost_view_stationtable, tabItems, false)
        tabController.smoothScroll = false
        tabController.pager?.setCurrentItem(selectedTabIndex, false)
        tabController.observeTabSelection(viewLifecycleOwner) { view: View, position: Int ->
            viewModel.setSelectedTabPosition(
                position
            )
        }
        // With one tab, the screen uses that tab's title and leaves the divider to the product
        // filter binding below. With several tabs, the divider is always shown and a general
        // result title is used.
        if (tabItems.size == 1) {
            setTitle(tabItems[0].titleRes)
        } else {
            ViewUtils.setVisible(
                v.findViewById(R.id.divider_top_of_product_subitems), true
            )
            setTitle(R.string.haf_title_stationtable_result)
        }

        optionsView = v.findViewById(R.id.opts_overlay)
        // The overlay is optional in the layout. Its switches mirror departureSelection and
        // groupSelection, and its countdown and group rows follow config flags that default to
        // true and false.
        if (optionsView != null) {
            viewModel.departureSelection.observe(viewLifecycleOwner) { optionsView!!.setDepartureSelectionEnabled(it) }
            viewModel.groupSelection.observe(viewLifecycleOwner) { optionsView!!.setGroupSelectionEnabled(it) }
            optionsView!!.setCallback { enabled: Boolean -> viewModel.setDepartureSelected(enabled) }
            optionsView!!.setCountdownVisibility(
                MainConfig.instance.getBoolean("STATIONTABLE_COUNTDOWN_SWITCH", true)
            )
            optionsView!!.setGroupVisibilty(
                MainConfig.instance.getBoolean("GROUPED_DEPARTURES", false)
            )
            // The filter menu action is the overlay's only toggle, so it stays visible either way.
            optionsView!!.setVisibilityCallback { filterMenuAction?.setVisible(true) }
        }

        val headView = v.findViewById<LocationView>(R.id.root_location_head)
        // Tapping the location head opens the info tab, or a separate info screen when this
        // fragment has no info tab.
        headView.setOnClickListener(InfoTabClickListener())
        bindVisibleOrGone(headView, viewModel.locationHeadVisible)
        viewModel.locationViewModel.observe(viewLifecycleOwner) { x0: LocationViewModel? ->
            headView.setViewModel(x0)
        }
        LocationViewHelper.installFavoriteClickListener(headView)

        viewModel.recycledLocation.observe(
            viewLifecycleOwner
        ) { isStationRecycled: Boolean? ->

            headView.toggleRecycledLocationEnabled(
                isStationRecycled!!
            )
        }
        viewModel.recycled.observe(viewLifecycleOwner) { isRecycled: Boolean? ->
            v.findViewById<View>(R.id.divider_top_of_location_head).visibility =
                if (isRecycled!!) View.GONE else View.VISIBLE
        }
        val optionsDescriptionView =
            v.findViewById<OptionDescriptionView>(R.id.options_description)
        if (optionsDescriptionView != null) {
            bindVisibleOrGone(optionsDescriptionView, viewModel.optionsDescriptionVisible)

            viewModel.optionsDescription.observe(viewLifecycleOwner) { x1: CharSequence ->
                optionsDescriptionView.setDescriptionText(
                    x1
                )
            }
        }

        // Module and disruption changes both go through appendSeparatedText, so a value equal to
        // the current text is still written as a change.
        viewModel.moduleChanges.observeNonNull(
            viewLifecycleOwner,
        ) { appendSeparatedText(this, it) }

        viewModel.disruptionChanges.observeNonNull(
            viewLifecycleOwner,
        ) { appendSeparatedText(this, it) }

        productFilterBar = v.findViewById(R.id.check_products_filter)
        val divider = v.findViewById<View>(R.id.divider_top_of_product_subitems)
        bindVisibleOrGone(productFilterBar, viewModel.productFilterVisible)

        if (tabItems.size == 1) {
            bindVisibleOrGone(divider, viewModel.productFilterVisible)
        }
        optionsView!!.setProductFilterVisibilty(false)

        // The controller is built from Product.ALL and the view model's available products, and it
        // drives the filter bar. Its selection reaches the overlay through
        // StationTableProductsUpdater.
        val productFilterController = ProductFilterController(
            Product.ALL, viewModel.availableProducts,
            ProductFilterUseCases.ProductFilterType.STB_RESULT
        )
        productFilterController.bind(viewLifecycleOwner, productFilterBar)
        val updater = StationTableProductsUpdater(optionsView!!, productFilterController)
        productFilterController.selection.observe(
            viewLifecycleOwner, ProductFilterObserver(updater)
        )

        viewModel.availableProducts.observe(
            viewLifecycleOwner
        ) { strings: MutableList<String>? ->
            optionsView!!.setProductsList(
                strings
            )
        }
        viewModel.selectedProducts.observe(
            viewLifecycleOwner,
        ) { productFilterBar?.setSelectedProducts(it) }
        // The bar and the overlay both report selection changes to viewModel.selectProduct. A
        // selection the view model already holds is applied to the bar right away.
        productFilterBar!!.setStretchItems(true)
        productFilterBar!!.productNames = viewModel.productNames
        if (viewModel.selectedProducts.value != null) {
            productFilterBar!!.setSelectedProducts(viewModel.selectedProducts.value!!)
        }
        productFilterBar!!.setSelectionChangedListener { viewModel.selectProduct(it) }
        optionsView!!.setOnSelectionChangedListener { viewModel.selectProduct(it) }

        val vJourneyDetailsTitle =
            v.findViewById<JourneyDirectionView>(R.id.journey_details_head)
        // The journey header is shown only when the view model has a journey, but the journey and
        // its times are set either way.
        if (vJourneyDetailsTitle != null) {
            val journey = viewModel.journey
            ViewUtils.setVisible(vJourneyDetailsTitle, /* visibility= */journey != null)
            vJourneyDetailsTitle.setJourney(journey, false)
            val arrDepString = viewModel.getArrDepString(requireContext())
            vJourneyDetailsTitle.setDepArrTimes(arrDepString)
        }

        return v
    }

    final override fun onDestroyView() {
        // The selection listeners are removed only while a view still exists. The current page is
        // read after super so the next onCreateView can restore it. A missing pager stores -1, so
        // the argument's tab is used again.
        if (view != null) {
            optionsView?.setOnSelectionChangedListener(null)
            productFilterBar?.setSelectionChangedListener(null)
        }
        super.onDestroyView()
        selectedTabIndex = tabController.pager?.currentItem ?: -1
    }

    fun createResultFragment(
        requestParams: StationRequestParams, traffic: Boolean
    ): ResultListFragment {
        // The group and departure switch values are read once, when the tab fragment is built.
        // traffic is true for the departure tab and false for the arrival tab.
        val trainsOnly: Boolean = isItTrue(viewModel.groupSelection.value)
        val recentTravelOnly: Boolean = isItTrue(viewModel.departureSelection.value)
        val dateTimeParams = viewModel.embedded
        return ResultListFragment.from(
            traffic, trainsOnly, recentTravelOnly, requestParams, dateTimeParams
        )
    }

    inner class InfoTabClickListener : View.OnClickListener {

        override fun onClick(v: View) {
            // A null index means ARG_TABS had no INFO entry for this fragment.
            val tabIndex = tabIndexes[OverviewTab.INFO]
            if (tabIndex != null) {
                tabController.pager
                    ?.setCurrentItem(tabIndex, false) // Just switch to the info tab.
                return
            }

            // Open proper tab when it isn't already visible.
            val infoTab = LocationOverviewTabs(null, OverviewTab.INFO)
            // The new screen gets a tab list with only INFO selected, and it reuses the current
            // request parameters and the embedded value.
            val infoFragment =
                StationTableFragmentFactory.create(
                    infoTab, viewModel.requestParams, false,
                    viewModel.embedded
                )
            FragmentUtils.getNavigation(this@StationTableFragment).showViewTransition(infoFragment, 7)
        }
    }

    companion object {

        /**
         * Both config flags default to true, so this is false only when GROUPED_DEPARTURES and
         * STATIONTABLE_COUNTDOWN_SWITCH are both set to false and the product filter type is not
         * OVERLAY. It is computed once for the class.
         */
        val hasFilterOptions: Boolean = (MainConfig.instance.getBoolean("GROUPED_DEPARTURES", true)
                || MainConfig.instance.getBoolean("STATIONTABLE_COUNTDOWN_SWITCH", true) ||
                    "OVERLAY" == MainConfig.instance.getString("STATION_TABLE_PRODUCT_FILTER_TYPE"))

        /**
         * Sets the text on the fragment's view. If it equals the current text, a space is appended
         * so that the change is still noticed.
         *
         * @param fw   the StationTableFragment
         * @param text the text
         */
        fun appendSeparatedText(
            fw: StationTableFragment,
            text: CharSequence
        ) {
            var text: CharSequence? = text
            val old = TextViewUtils.getText(fw.requireView())
            // For example, if the view already shows "Delay" and "Delay" arrives, "Delay " is
            // written. Any other text, or an empty current view text, is written unchanged.
            if (old != null && old == text) {
                text = "$text "
            }
            TextViewUtils.setText(fw.requireView(), text)
        }
    }
}
