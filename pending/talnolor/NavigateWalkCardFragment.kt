/*
 * Shows one navigation section as a swipe card: the location name, the following journey with its
 * product and departure, optional check-in and check-out rows, a list of navigation elements and
 * realtime route messages. bindViews looks up every view and then observes the card data, and each
 * emission goes through NavigateCardBinder, which fills the views and installs a fresh StopAdapter
 * and StopClickListener. A click on a list row collapses the sliding panel and moves the map to
 * that element's stretch of the route through a lazily built MapViewModel. onResume separately
 * attaches a layout listener to the scroll view and its content.
 */
package talnolor

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import de.talnolor.android.R
import de.talnolor.map.viewmodel.MapViewModel
import de.talnolor.maps.component.ZoomPositionBuilder
import de.talnolor.model.LocationRef
import de.talnolor.model.Section
import de.talnolor.slidinguppanel.SlidingUpPanelLayout
import de.talnolor.ui.view.CustomListView
import de.talnolor.ui.view.IVNavigationLineView
import de.talnolor.ui.view.ProductSignetView
import de.talnolor.ui.view.StopTimeView
import de.talnolor.utils.MemoryLeakFragmentCounter
import de.talnolor.utils.ProductResourceProvider
import de.talnolor.utils.Text
import de.talnolor.utils.ViewUtils
import de.talnolor.utils.setContentDescription
import de.talnolor.utils.setText

class NavigateWalkCardFragment : BaseCardFragment<NavigationRouteSectionCard>() {

    /**
     * All view fields stay null until bindViews runs, and a view missing from the layout stays
     * null; the binder reaches them through safe calls, so such a view is silently skipped.
     */
    var locationText: TextView? = null
    var productIcon: ImageView? = null
    var productSignet: ProductSignetView? = null
    var followingJourneyGroup: View? = null
    var departureTimeView: StopTimeView? = null
    var checkinIcon: ImageView? = null
    var checkinText: TextView? = null
    var checkoutIcon: ImageView? = null
    var checkoutText: TextView? = null
    var stopsList: CustomListView? = null
    var rtGisMessageList: CustomListView? = null
    var changeDepartureView: View? = null
    var checkinGroup: View? = null
    var checkoutGroup: View? = null
    var stopsHeadText: TextView? = null
    /**
     * Built on first use, which is the first stop click, from the hosting activity;
     * requireActivity throws if the fragment is detached at that moment.
     */
    private val mapViewModel: MapViewModel by lazy { MapViewModel(requireActivity()) }

    init {
        // Registers every instance as it is constructed, before any view exists.
        MemoryLeakFragmentCounter.getInstance().add(this)
    }

    override val layoutId: Int = R.layout.haf_navigate_swipe_card_walk

    override fun onResume() {
        super.onResume()
        // Without a view, as before creation or after destruction, nothing is registered.
        view?.let { onView ->
            val scrollView = onView.findViewById<View>(R.id.scroll_view_navigate)
            val scrollContent = onView.findViewById<View>(R.id.scrollable_content_navigate)
            // The listener is attached only when both the scroll view and its content exist in the
            // inflated layout.
            if (scrollView != null && scrollContent != null) {
                onView.viewTreeObserver.addOnGlobalLayoutListener(
                    ScrollContentLayoutListener(
                        scrollView,
                        scrollContent,
                        onView
                    )
                )
            }
        }
    }


    override val cardDataClass: Class<NavigationRouteSectionCard> =
        NavigationRouteSectionCard::class.java

    override fun bindViews(cardContent: View) {
        super.bindViews(cardContent)
        locationText = cardContent.findViewById(R.id.text_navigate_card_location)
        productIcon = cardContent.findViewById(R.id.image_product_icon)
        productSignet = cardContent.findViewById(R.id.text_product_name)
        followingJourneyGroup = cardContent.findViewById(R.id.group_navigate_following_journey)
        departureTimeView = cardContent.findViewById(R.id.text_navigate_card_departure)
        checkinGroup = cardContent.findViewById(R.id.group_navigate_checkin)
        checkinIcon = cardContent.findViewById(R.id.image_navigate_card_checkin)
        checkinText = cardContent.findViewById(R.id.text_navigate_card_checkin)
        checkoutGroup = cardContent.findViewById(R.id.group_navigate_checkout)
        checkoutIcon = cardContent.findViewById(R.id.image_navigate_card_checkout)
        checkoutText = cardContent.findViewById(R.id.text_navigate_card_checkout)
        stopsHeadText = cardContent.findViewById(R.id.text_navigate_card_stops_head)
        stopsList = cardContent.findViewById(R.id.list_navigate_card_stops)
        rtGisMessageList = cardContent.findViewById(R.id.navigate_rt_gis_message_list)
        changeDepartureView = cardContent.findViewById(R.id.text_navigate_change_departure)
        // Observing is set up last, so every emission, including a value already held, finds all
        // views looked up; tying it to viewLifecycleOwner stops delivery once the view is
        // destroyed.
        cardDataLiveData().observe(viewLifecycleOwner, NavigateCardBinder(this))
    }

    /**
     * Serves as the card data observer; a null card is ignored, leaving the views with whatever
     * the previous card put there.
     */
    private class NavigateCardBinder(private val fragment: NavigateWalkCardFragment) :
        Function1<NavigationRouteSectionCard?, Unit> {

        override fun invoke(navigationRouteSectionCard: NavigationRouteSectionCard?) {
            if (navigationRouteSectionCard != null) {
                fragment.run {
                    // The route is cast to Section, so a card whose route is of another type
                    // throws ClassCastException here.
                    locationText?.text =
                        (navigationRouteSectionCard.route as Section).stop().location.name

                    val nextConSection = navigationRouteSectionCard.nextConSection
                    // For a single route the following journey is shown; with no next section the
                    // product icon is cleared, and with no departure info the time view keeps its
                    // previous stop.
                    if (navigationRouteSectionCard.isSingleRoute) {
                        ViewUtils.setVisible(followingJourneyGroup, true)
                        productIcon?.setImageDrawable(
                            if (nextConSection != null) ProductResourceProvider(
                                requireContext(),
                                nextConSection
                            ).drawable else null
                        )
                        productSignet?.setProductAndVisibility(navigationRouteSectionCard.journeyLine)

                        val departure = navigationRouteSectionCard.nextConSectionInfo
                        departure?.let {
                            departureTimeView?.setStop(
                                it,
                                navigationRouteSectionCard.connectionInfo.stopTimeMode,
                                true
                            )
                        }

                    } else {
                        // Otherwise both the following journey group and the product signet are
                        // hidden, while their contents are left untouched.
                        ViewUtils.setVisible(followingJourneyGroup, false)
                        ViewUtils.setVisible(productSignet, false)
                    }

                    ViewUtils.setVisible(
                        checkinGroup,
                        navigationRouteSectionCard.hasCheckin
                    )
                    // Content is filled only when the group is visible, so a hidden group keeps
                    // old content; a null check-in section clears the icon.
                    if (navigationRouteSectionCard.hasCheckin) {
                        checkinIcon?.setImageDrawable(
                            navigationRouteSectionCard.checkinSection?.let {
                                ProductResourceProvider(
                                    requireContext(),
                                    it
                                ).drawable
                            }
                        )
                        checkinText?.setText(navigationRouteSectionCard.checkinHeaderText)
                    }

                    ViewUtils.setVisible(
                        checkoutGroup,
                        navigationRouteSectionCard.hasCheckout
                    )
                    // Same pattern as check-in: a hidden group keeps old content and a null
                    // check-out section clears the icon.
                    if (navigationRouteSectionCard.hasCheckout) {
                        checkoutIcon?.setImageDrawable(
                            navigationRouteSectionCard.checkoutSection?.let {
                                ProductResourceProvider(
                                    requireContext(),
                                    it
                                ).drawable
                            }
                        )
                        checkoutText?.setText(navigationRouteSectionCard.checkoutHeaderText)
                    }

                    val gisRoute = navigationRouteSectionCard.gisRoute
                    // Walk and transfer sections get the walk list header, every other product
                    // type the drive list header; e.g. a TRANSFER section with three elements
                    // shows the walk header, and with no elements the header is gone.
                    stopsHeadText?.setText(
                        Text.FromResource(
                            if (gisRoute.productType == ProductType.WALK || gisRoute.productType == ProductType.TRANSFER)
                                R.string.haf_navigate_walklist_head
                            else
                                R.string.haf_navigate_drivelist_head
                        )
                    )
                    stopsHeadText?.visibility =
                        if (gisRoute.navigation.elements.isNotEmpty()) View.VISIBLE else View.GONE

                    // Reads whatever content description departureTimeView holds after setStop
                    // above, so this must stay after that call; when it holds none, the change
                    // view keeps its old description.
                    if (navigationRouteSectionCard.isSingleRoute && changeDepartureView != null) {
                        departureTimeView?.contentDescription?.let { departureDescription ->
                            changeDepartureView?.setContentDescription(
                                TextBuilders.getNavigateStopTimeDescription(
                                    nextConSection,
                                    departureDescription,
                                    true
                                )
                            )
                        }
                    }

                    // A new adapter and listener per emission keep the rows and click targets tied
                    // to the current card's elements.
                    stopsList?.setAdapter(StopAdapter(navigationRouteSectionCard))
                    stopsList?.setOnItemClickListener(StopClickListener(navigationRouteSectionCard))

                    val rtGisMessageAdapter = ConnectionListAdapter(
                        context,
                        MessageContainerMap.getInstance(requireContext())
                            .getContainer("NavigateGis"),
                        null,
                        false,
                        24,
                        0
                    )
                    rtGisMessageAdapter.setSection(gisRoute)
                    rtGisMessageList?.setAdapter(rtGisMessageAdapter)
                    rtGisMessageList?.setOnItemClickListener(MessageItemClickListener(context))
                    // Visibility is decided from the adapter's count after setSection, so the
                    // message list disappears when the section yields no messages.
                    rtGisMessageList?.visibility =
                        if (rtGisMessageAdapter.getCount() > 0) View.VISIBLE else View.GONE
                }
            }
        }
    }

    /**
     * Inner so it can reach the fragment's context and resources; one row per navigation element,
     * with no placeholder view when there are none.
     */
    private inner class StopAdapter(private val cardData: NavigationRouteSectionCard) :
        BaseListAdapter() {

        override fun getEmptyView(parent: ViewGroup): View? {
            return null
        }

        override fun getCount() = cardData.gisRoute.navigation.elements.size

        /**
         * Each call builds a new row with no view reuse; rows show only a bottom divider, so
         * neighbours are separated by a single line.
         */
        override fun getView(parent: ViewGroup, position: Int): View {
            val lineView = IVNavigationLineView(this@NavigateWalkCardFragment.context, null)
            lineView.setShowBottomDivider(true)
            lineView.setNavigationElement(
                cardData.gisRoute.navigation.elements[position],
                "NavigateNavigationElement",
                null
            )
            lineView.minimumHeight =
                this@NavigateWalkCardFragment.resources.getDimensionPixelSize(R.dimen.haf_navigate_card_stop_line_min_height)
            lineView.topDivider.visibility = View.GONE
            return lineView
        }
    }

    private inner class StopClickListener(
        private val cardData: NavigationRouteSectionCard
    ) : CustomListView.OnItemClickListener {

        /**
         * The panel collapses on every click, even when no zoom follows. A negative start index
         * falls back to the first location and a negative end index to the last; e.g. with 10
         * locations, startIndex -1 and endIndex 4 select location 0 and zoom to locations 0 and 4,
         * while endIndex -1 gives 9. An empty location list or an index at or past the list size
         * skips selection and zoom.
         */
        override fun onItemClick(i: Int, view: View, parent: ViewGroup) {
            slidingUpPanel?.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED)
            val locations = cardData.gisRoute.navigation.locations().takeIf { it.isNotEmpty() }
            if (locations != null) {
                val partialRoute = cardData.gisRoute.navigation.elements[i]
                val firstIdx = partialRoute.startIndex.takeIf { it >= 0 } ?: 0
                val secondIdx = partialRoute.endIndex.takeIf { it >= 0 } ?: locations.size.minus(1)
                if (locations.size > firstIdx && locations.size > secondIdx) {
                    val startLocation = locations[firstIdx]
                    val locationsArray = arrayOf<LocationRef>(startLocation, locations[secondIdx])
                    mapViewModel.selectLocation(startLocation)
                    mapViewModel.zoom(
                        ZoomPositionBuilder().setIsAnimated(true).setBoundsValue(locationsArray)
                    )
                }
            }
        }
    }

}
