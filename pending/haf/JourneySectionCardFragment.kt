/*
 * Shows one section of a journey as a swipe card. It finds its views in bindViews, then fills them
 * again from each card the card live data emits: location, product, departure and arrival times
 * and platforms, a stop list and a message list. A single PerlUpdater is shared by the observer,
 * StopAdapter and the lifecycle callbacks. The observer sets the stop sequence before StopAdapter
 * registers one item per stop. The updater's timer is set on attach only when recoloring is
 * enabled, and is unset on detach.
 */
package haf

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TableRow
import android.widget.TextView
import de.talnolor.android.R
import de.talnolor.ui.view.CustomListView
import de.talnolor.ui.view.ProductSignetView
import de.talnolor.ui.view.StopLineView
import de.talnolor.ui.view.StopTimeView
import de.talnolor.ui.view.perl.PerlItem
import de.talnolor.utils.MemoryLeakFragmentCounter
import de.talnolor.utils.PerlUpdater
import de.talnolor.utils.ViewUtils
import de.talnolor.utils.setContentDescription

class JourneySectionCardFragment : BaseCardFragment<JourneySectionCard>() {
    /**
     * Each view reference stays null if the layout lacks its id, because findViewById returns null
     * then; every use below checks for null first.
     */
    var locationText: TextView? = null
    var productIcon: ImageView? = null
    var productSignet: ProductSignetView? = null
    var productDestination: TextView? = null
    var departureTime: StopTimeView? = null
    var departurePlatform: TextView? = null
    var arrivalTime: StopTimeView? = null
    var arrivalPlatform: TextView? = null
    var stopsList: CustomListView? = null
    var departureRow: TableRow? = null
    var arrivalRow: TableRow? = null
    var messageList: CustomListView? = null
    val perlUpdater = PerlUpdater()
    /**
     * Read once when the fragment is constructed, with false as the default, and gates both the
     * timer in onAttach and the update call in the observer.
     */
    val perlEnabled =
        AppConfig.instance.getBoolean("PERL_ENABLE_RECOLORING", false)

    /**
     * Assigned in init and returned by getLayoutId.
     */
    private val layoutId: Int

    override fun bindViews(cardContent: View) {
        super.bindViews(cardContent)

        locationText = cardContent.findViewById(R.id.text_navigate_card_location)
        productIcon = cardContent.findViewById(R.id.image_product_icon)
        productSignet = cardContent.findViewById(R.id.text_product_name)
        productDestination = cardContent.findViewById(R.id.text_navigate_card_product_destination)
        departureTime = cardContent.findViewById(R.id.text_navigate_card_departure)
        departurePlatform = cardContent.findViewById(R.id.text_navigate_card_departure_platform)
        arrivalTime = cardContent.findViewById(R.id.text_navigate_card_arrival)
        arrivalPlatform = cardContent.findViewById(R.id.text_navigate_card_arrival_platform)
        stopsList = cardContent.findViewById(R.id.list_navigate_card_stops)
        departureRow = cardContent.findViewById(R.id.tablerow_navigate_departure)
        arrivalRow = cardContent.findViewById(R.id.tablerow_navigate_arrival)
        messageList = cardContent.findViewById(R.id.navigate_rt_journey_message_list)

        val liveData = cardDataLiveData

        // The observer is tied to viewLifecycleOwner, so it stops with the view. Each emitted card
        // rewrites every view, and a null card leaves them unchanged.
        liveData.observe(viewLifecycleOwner) { card ->
            if (card != null) {
                // The stop sequence is set here, before StopAdapter below adds its items to the
                // same updater.
                perlUpdater.setStopSequence(card.connection.stops)

                if (locationText != null) {
                    locationText!!.text = card.connection.arrivalStop.location.name
                }

                ViewUtils.setImageDrawable(
                    productIcon,
                    card.getProductIcon(requireContext()).drawable
                )

                if (productSignet != null) {
                    productSignet!!.setProductAndVisibility(card.connection.product.type)
                }

                if (productDestination != null) {
                    productDestination!!.text = card.connection.product.dest
                }

                // The parent connection's departure date is the reference date for both the
                // departure and the arrival time.
                val con = card.parentConnection

                if (departureTime != null) {
                    // The third argument is true for the departure stop and false for the arrival
                    // stop below.
                    departureTime!!.setStop(
                        card.connection.departureStop,
                        con.departureDate,
                        true
                    )
                }

                if (arrivalTime != null) {
                    arrivalTime!!.setStop(card.connection.arrivalStop, con.departureDate, false)
                }

                // A platform text is shown after the time with a leading ", ", so "3" becomes ",
                // 3". Empty text clears the view instead of leaving a stray comma.
                val depPlatformText: CharSequence = card.platformText(true).get(requireContext())
                if (departurePlatform != null) {
                    departurePlatform!!.text =
                        if (!TextUtils.isEmpty(depPlatformText)) ", $depPlatformText" else ""
                }
                val arrPlatformText: CharSequence = card.platformText(false).get(requireContext())
                if (arrivalPlatform != null) {
                    arrivalPlatform!!.text =
                        if (!TextUtils.isEmpty(arrPlatformText)) ", $arrPlatformText" else ""
                }

                // This update runs before the StopAdapter for this card is created, so it sees the
                // items registered by earlier adapters.
                if (perlEnabled) {
                    perlUpdater.update()
                }

                if (stopsList != null) {
                    // A new adapter is built on each emission, and its init adds a perl for every
                    // stop to the shared updater.
                    stopsList!!.adapter = StopAdapter(card)
                }

                // The message adapter uses the "NavigateJourney" container and is filled from the
                // current connection. The list is hidden when the adapter reports no entries.
                val adapter = ConnectionListAdapter(
                    context, MessageContainerMap.getInstance(requireContext())
                        .getContainer("NavigateJourney"),
                    null
                )

                adapter.setConnection(card.connection)
                if (messageList != null) {
                    messageList!!.adapter = adapter
                }
                if (messageList != null) {
                    messageList!!.onItemClickListener = ClickListener(context)
                }
                if (messageList != null) {
                    messageList!!.visibility =
                        if (adapter.getCount() > 0) View.VISIBLE else View.GONE
                }

                // A row's content description is built only when its time view already has one,
                // and combines that text with the connection.
                if (departureTime != null && departureTime!!.contentDescription != null && departureRow != null) {
                    val descriptionBuilder = TextBuilders.getNavigateStopTimeDescription(
                        card.connection, departureTime!!.contentDescription, true
                    )
                    departureRow!!.setContentDescription(descriptionBuilder)
                }

                if (arrivalTime != null && arrivalTime!!.contentDescription != null && arrivalRow != null) {
                    val descriptionBuilder = TextBuilders.getNavigateStopTimeDescription(
                        card.connection, arrivalTime!!.contentDescription, false
                    )
                    arrivalRow!!.setContentDescription(descriptionBuilder)
                }
            }
        }


    }

    override fun getCardDataClass(): Class<JourneySectionCard> {
        return JourneySectionCard::class.java
    }

    override fun getLayoutId(): Int {
        return layoutId
    }

    /**
     * Builds one row per entry of the connection's stop list and creates the matching PerlItem for
     * each row up front.
     */
    inner class StopAdapter(card: JourneySectionCard) : BaseListAdapter() {
        private val cardData: JourneySectionCard

        private val stopItems: MutableList<PerlItem> = ArrayList()

        init {
            cardData = card
            stopItems.clear()

            // The first index takes the connection's departure stop and the last takes its arrival
            // stop, not the list entries. With one stop the first-index branch wins, so that stop
            // is the departure stop. With no stops, no items are made.
            val n = card.connection.stops.items.size
            for (i in 0..<n) {
                val first = i == 0
                val last = i == n - 1

                val stop = if (first) {
                    cardData.connection.departureStop
                } else if (last) {
                    cardData.connection.arrivalStop
                } else {
                    cardData.connection.stops.getStop(i)
                }

                val item = ConnectionViewModel(
                    cardData.connection,
                    stop,
                    false,
                    ConnectionTextFormatter(requireContext())
                )
                stopItems.add(item)
                // Each item is registered under 0 and its own stop index.
                perlUpdater.addPerl(item, 0, i)
            }
        }

        /**
         * The count comes from the same items list that sized stopItems, so each position has an
         * item.
         */
        override fun getCount(): Int {
            return cardData.connection.stops.items.size
        }

        override fun getView(parent: ViewGroup, position: Int): View {
            val stopList = cardData.connection.stops

            // With 5 stops, positions 1 to 3 use the stopover layout. Positions 0 and 4 use the
            // stop layout, with no path above position 0 and no path below position 4.
            val isStopover = position != 0 && position != stopList.items.size - 1
            val pathTop = position != 0
            val pathBottom = position != stopList.items.size - 1

            val view = LayoutInflater.from(context).inflate(
                if (isStopover) R.layout.haf_view_journey_stopover else R.layout.haf_view_journey_stop,
                parent, false
            )

            // Both inflated layouts must have a StopLineView as their root, or this cast throws.
            val stopLineView: StopLineView = (view) as StopLineView
            val perl = stopItems[position]
            // The perl binding follows the fragment's view lifecycle.
            stopLineView.perlView.bind(perl, viewLifecycleOwner)

            val containerMap = MessageContainerMap.getInstance(requireContext())

            // Every row gets its own message adapter ("NavigateLocation") and info formatter
            // ("NavigateLocationInfo") for its stop.
            val adapter = ConnectionListAdapter(
                context,
                containerMap.getContainer("NavigateLocation"),
                stopList.getStop(position), true
            )

            val infoFormatter = StopInfoFormatter(parent.context,
                containerMap.getContainer("NavigateLocationInfo"),
                stopList.getStop(position)
            )

            // Unlike the items made in init, the shown stop always comes from the list itself,
            // even at the first and last positions.
            stopLineView.setStop(
                stopList.getStop(position),
                cardData.parentConnection.departureDate,
                cardData.getProductIcon(requireContext()),
                pathTop,
                pathBottom,
                isStopover,
                null,
                adapter,
                ClickListener(context),
                infoFormatter,
                perl
            )

            stopLineView.minimumHeight = resources.getDimensionPixelSize(
                R.dimen.haf_navigate_card_stop_line_min_height
            )

            stopLineView.isClickable = false

            return stopLineView
        }

        override fun createHeaderView(parent: ViewGroup): View? {
            return null
        }
    }

    /**
     * Registers the fragment with MemoryLeakFragmentCounter at construction and fixes the layout
     * used by getLayoutId.
     */
    init {
        MemoryLeakFragmentCounter.getInstance().add(this)
        layoutId = R.layout.haf_navigate_swipe_card_journey
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The timer is set only when recoloring is enabled, while onDetach unsets it in every
        // case.
        if (perlEnabled) {
            perlUpdater.setTimer()
        }
    }

    override fun onDetach() {
        super.onDetach()
        perlUpdater.unsetTimer()
    }
}
