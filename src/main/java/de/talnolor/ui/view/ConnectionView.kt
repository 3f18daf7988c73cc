/*
 * Renders one connection as a summary row. The constructor inflates the layout, looks up the
 * optional child views and reads the styled attributes. setConnection then fills every part from a
 * Connection and a request: it stores the connection, tariff link and message adapters in fields,
 * builds a fresh ConnectionStopTimes helper, and finally rebuilds the accessibility text.
 * buildContentDescription reads those same fields and the visibilities they left behind, so it
 * only produces text once a connection is set. The overridden setContentDescription copies that
 * text onto the inner container every time the row's own description is set.
 */
package de.talnolor.ui.view

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.ViewCompat

import de.talnolor.android.R
import de.talnolor.model.Connection
import de.talnolor.model.Connection2
import de.talnolor.tariff.ExternalLink
import de.talnolor.utils.AppUtils
import de.talnolor.utils.DateFormatType
import de.talnolor.utils.DateTimeFormatter
import de.talnolor.utils.GraphicUtils
import de.talnolor.utils.RealtimeFormatter
import de.talnolor.utils.ViewUtils

import talnolor.AppConfig
import talnolor.ConnectionListAdapter
import talnolor.ConnectionStopTimes
import talnolor.EntryIndexer
import talnolor.TalnolorRequestParams
import talnolor.MessageContainerMap
import talnolor.ProductType
import talnolor.StopInfoFormatter
import talnolor.StopMatcher
import talnolor.TariffButtonClickListener
import talnolor.TariffButtonListener
import talnolor.TariffFactory
import talnolor.TextBuilders

/**
 * Nullable view fields come from findViewById and are guarded by null checks or passed to
 * ViewUtils helpers. travelInfoView and tariffButton are declared non-null and are used directly.
 */
open class ConnectionView(context: Context?, attrs: AttributeSet?) : RelativeLayout(context, attrs) {
    val dateView: TextView?
    var connection: Connection? = null
    var request: TalnolorRequestParams? = null

    /**
     * Declared false, but the styled attribute defaults to true, so a view built without attrs
     * hides the eco value unless this is set. isEcoShown requires it to be true.
     */
    var showEco = false

    /**
     * Null when the layout has no products stub; otherwise the inflated stub, whose minimum row
     * height is also applied to the departure and arrival stop time rows.
     */
    var productsView: ProductsView? = null
    val firstStopView: TextView?
    val lastStopView: TextView?
    val sotHeadView: TextView?
    val upperMessageList: CustomListView?
    var upperMessageAdapter: ConnectionListAdapter? = null
    val sotIcon: ImageView?
    var messageAdapter: ConnectionListAdapter? = null
    val ecoView: TextView?
    val pushMessageList: CustomListView?
    var pushMessageAdapter: ConnectionListAdapter? = null
    val productsTextView: TextView?
    val walkStartView: TextView?
    val walkEndView: TextView?
    val dayChangeView: TextView?
    val travelInfoView: ConnectionTravelInfoView
    /**
     * Only when true does setConnection load the change rating icon into sotIcon; this class only
     * ever makes that icon visible.
     */
    var showChangeIcon = false
    /**
     * Replaced by a new helper on every setConnection; setWalkInfoVisible updates the current one
     * in place.
     */
    var sectionHelper: ConnectionStopTimes? = null
    /**
     * Remembered so that each new ConnectionStopTimes created in setConnection starts with the
     * last value given to setWalkInfoVisible.
     */
    private var walkInfoVisible = true
    /**
     * Recomputed from TariffFactory on each setConnection; when null, the tariff button and
     * divider are hidden and no link text is spoken.
     */
    var externalLink: ExternalLink? = null
    val tariffDivider: View?
    val tariffButton: Button
    /**
     * Gates both the visible tariff button and the link text in the accessibility description;
     * false unless the attribute enables it.
     */
    var showTariffButton = false
    /**
     * False without attrs and true by default when attrs are given. It is read only when
     * setConnection builds the stop times helper, so a change takes effect at the next
     * setConnection.
     */
    var addDepartureToWalkInfos = false

    init {
        isFocusable = true
        LayoutInflater.from(this.context).inflate(R.layout.haf_view_connection, this, true)
        val viewStub = findViewById<ViewStub>(R.id.products)
        if (viewStub != null) {
            // With this config flag on (its default), the stub inflates the bar graph layout
            // instead of the one set in XML; in both cases the inflated root must be a
            // ProductsView for the cast to succeed.
            if (AppConfig.instance.getBoolean("OVERVIEW_SHOW_ROUTE_DIAGRAM", true)) {
                viewStub.layoutResource = R.layout.haf_view_bargraph_products
            }
            productsView = viewStub.inflate() as ProductsView
        }
        travelInfoView = findViewById(R.id.connection_travel_infos)
        firstStopView = findViewById(R.id.text_connection_first_stop)
        lastStopView = findViewById(R.id.text_connection_last_stop)
        dateView = findViewById(R.id.text_connection_date)
        sotHeadView = findViewById(R.id.text_connection_id_type)
        productsTextView = findViewById(R.id.text_connection_products)
        dayChangeView = findViewById(R.id.text_connection_daychange)
        walkStartView = findViewById(R.id.text_connection_walk_infos_start)
        walkEndView = findViewById(R.id.text_connection_walk_infos_end)
        ecoView = findViewById(R.id.eco_value_rating)
        upperMessageList = findViewById(R.id.rt_connection_upper_message_list)
        sotIcon = findViewById(R.id.icon_sot)
        tariffDivider = findViewById(R.id.divider_connection_tariff)
        tariffButton = findViewById(R.id.button_connection_tariff)
        pushMessageList = findViewById(R.id.rt_connection_push_message_list)

        // Lets screen readers stop on the inner container as one unit; the setContentDescription
        // override keeps that container's description up to date.
        findViewById<View>(R.id.connview_sub_container)?.let {
            ViewCompat.setScreenReaderFocusable(it, true)
        }
        if (attrs != null) {
            // Attributes are read only when attrs are given, and the typed array is recycled in
            // finally even if a read throws. The defaults are: date hidden, walk infos multi-line,
            // eco shown, tariff button hidden, departure added to walk infos.
            this.context.theme.obtainStyledAttributes(attrs, R.styleable.ConnectionView, 0, 0).let { a ->
                try {
                    val showDate = a.getBoolean(R.styleable.ConnectionView_showDate, false)
                    dateView?.let {
                        ViewCompat.setAccessibilityHeading(it, true)
                        ViewCompat.setScreenReaderFocusable(it, true)
                        it.visibility = if (showDate) View.VISIBLE else View.GONE
                        // connection is still null here, so the built text is empty; the
                        // assignment still goes through the override, which updates the inner
                        // container as well.
                        contentDescription = buildContentDescription()
                    }
                    setTextWalkInfosSingleLine(a.getBoolean(R.styleable.ConnectionView_singleLineWalkInfos, false))
                    showEco = a.getBoolean(R.styleable.ConnectionView_showEco, true)
                    showTariffButton = a.getBoolean(R.styleable.ConnectionView_showTariffButtonIfAvailable, false)
                    addDepartureToWalkInfos = a.getBoolean(R.styleable.ConnectionView_addDepartureToLineWalkInfos, true)
                } finally {
                    a.recycle()
                }
            }
        }
    }

    /**
     * Concatenates the spoken text in a fixed order: date (only while dateView is visible),
     * departure and arrival times each with a cancellation note, trip duration, product names,
     * rideability, a late-entry hint, travel detail text, messages, emissions, push and upper
     * messages, and finally the tariff link text. Returns an empty string when no connection is
     * set. The emissions part reuses ecoView's content description, so it reflects the last
     * setConnection.
     */
    fun buildContentDescription(): CharSequence {
        val conn = connection ?: return ""

        val sb = SpannableStringBuilder()
        if (dateView?.visibility == View.VISIBLE) {
            sb.append(DateTimeFormatter.getDateString(conn.departureDate, context, DateFormatType.DESCRIPTION))
                    .append(" ")
        }

        val depStop = conn.departure
        val arrStop = conn.arrival

        val rtFormat = RealtimeFormatter(context)

        sb.append(context.getString(de.talnolor.common.R.string.haf_descr_conn_trip_start, rtFormat.getTimeDescription(depStop, conn.departureDate, true)))
                .append("; ")

        // A stop counts as cancelled when either its departure or its arrival is cancelled; the
        // same check is repeated for the arrival stop.
        if (depStop.departureCanceled || depStop.arrivalCanceled) {
            sb.append(context.getString(de.talnolor.common.R.string.haf_descr_conn_trip_cancelled))
        }

        sb.append(". ")
                .append(context.getString(de.talnolor.common.R.string.haf_descr_conn_trip_arrival, rtFormat.getTimeDescription(arrStop, conn.departureDate, false)))
                .append("; ")
        if (arrStop.departureCanceled || arrStop.arrivalCanceled) {
            sb.append(context.getString(de.talnolor.common.R.string.haf_descr_conn_trip_cancelled))
        }
        sb.append(". ")


        travelInfoView.infoSummary?.let {
            sb.append(it.tripDuration).append(". ")
        }

        // Section names are split on camel case and blank results are skipped. The first kept name
        // is preceded by the products label and later ones by commas, so two named sections give "
        // <label> A, B". The closing semicolon is appended even when no section has a name.
        var first = true
        for (sec in conn.sections) {
            val prod = TextBuilders.splitCamelCase(sec.name)
            if (null != prod && "" != prod) {
                if (first) {
                    sb.append(" ").append(context.getString(de.talnolor.common.R.string.haf_descr_conn_trip_products))
                } else {
                    sb.append(",")
                }
                first = false
                sb.append(" ").append(prod)
            }
        }
        sb.append(";")

        if (!conn.isRideable) {
            sb.append(" ")
                    .append(context.getString(de.talnolor.common.R.string.haf_descr_conn_trip_not_rideable))
        }

        // A positive entry index means riding starts at a later section, and the hint names that
        // section's departure stop, product and time; an index of 0 or -1 adds nothing.
        val entryIndex = EntryIndexer.getEntryIndex(conn)
        if (entryIndex > 0) {
            val arrStop2 = conn.getSection(entryIndex).departure
            sb.append(" ").append(
                    context.getString(
                            de.talnolor.common.R.string.haf_descr_conn_trip_starts_with_iv,
                            arrStop2.location.name,
                            TextBuilders.splitCamelCase(conn.getSection(entryIndex).name),
                            rtFormat.getTimeDescription(arrStop2, conn.departureDate, true))
            ).append("; ")
        }

        if (travelInfoView.infoSummary != null) {
            sb.append(travelInfoView.infoSummary?.detailText).append(". ")
        }

        // Each adapter exists only if a key was passed to some earlier setConnection, and adapters
        // from earlier calls stay in place when later calls pass null keys.
        messageAdapter?.let {
            sb.append(it.buildDescription()).append("\n")
        }

        // The eco text is spoken only under the same conditions that made setConnection show the
        // eco view.
        if (isEcoShown) {
            ecoView?.let {
                sb.append(context.getString(de.talnolor.common.R.string.haf_descr_conn_trip_emissions, it.contentDescription)).append(". ")
            }
        }
        sb.append("\n")

        pushMessageAdapter?.let {
            sb.append(it.buildDescription()).append("\n")
        }
        upperMessageAdapter?.let {
            sb.append(it.buildDescription()).append("\n")
        }

        // The link text is spoken only when the tariff button is enabled, matching the condition
        // under which setConnection shows the button.
        if (showTariffButton) {
            externalLink?.let {
                if (null != it.text) {
                    sb.append(it.text)
                }
            }
        }

        return sb
    }

    /**
     * The row itself keeps the given text, but the inner container always receives a freshly built
     * description, whatever argument is passed.
     */
    override fun setContentDescription(contentDescription: CharSequence?) {
        super.setContentDescription(contentDescription)
        findViewById<View>(R.id.connview_sub_container)?.contentDescription = buildContentDescription()
    }

    /**
     * True only when showEco is set, a connection with a non-negative emission exists, and the CO2
     * config flag (default true) is on. setConnection relies on this to know that emission is
     * non-null.
     */
    val isEcoShown: Boolean
        get() {
            val emission = connection?.let { it.ecoInformation.emission }
            return showEco && emission != null && emission >= 0.0 && AppConfig.instance.getBoolean("TRAVEL_INFOS_SHOW_CO2_DEFAULT", true)
        }

    /**
     * Shorthand that passes flags -1, no change icon and no message keys, so existing message
     * adapters are kept.
     */
    fun setConnection(request: TalnolorRequestParams?, connection: Connection?) {
        setConnection(request, connection, -1, false, null, null, null)
    }

    /**
     * The fields are assigned first because isEcoShown and the stop times helper read them. A null
     * connection still resets the link, travel infos, stop times helper and products view, but
     * leaves the date, stop labels, icons, tariff button and description as they were.
     */
    fun setConnection(request: TalnolorRequestParams?, connection: Connection?, flags: Int, showChangeIcon: Boolean,
                      upperMessageKey: String?, messageKey: String?, pushMessageKey: String?) {
        this.connection = connection
        this.showChangeIcon = showChangeIcon
        this.request = request
        externalLink = TariffFactory.getTariffLink(context, connection, request)
        travelInfoView.setConnection(connection)
        if (ecoView != null && connection != null) {
            if (isEcoShown) {
                val res = resources
                // The non-null assertion cannot fail here, because isEcoShown has just checked
                // that emission is non-null.
                val eco = connection.ecoInformation.emission!!
                ecoView.visibility = VISIBLE
                // Emissions of at least 0.1 use the normal format and smaller values use the
                // small-value string; for example, 0.05 takes haf_connection_eco_small.
                ecoView.text = res.getString(
                        if (eco >= 0.1) R.string.haf_connection_eco else R.string.haf_connection_eco_small,
                        eco)

                var icon = 0
                val contDescStringRes: String

                // Ratings 0 to 3 choose the icon and the spoken level. Any other rating keeps icon
                // 0, which clears the drawable, and uses an empty level text.
                when (connection.ecoInformation.rating) {
                    0 -> {
                        icon = R.drawable.haf_attr_co2_max
                        contDescStringRes = res.getString(R.string.haf_descr_conn_eco_max)
                    }
                    1 -> {
                        icon = R.drawable.haf_attr_co2_high
                        contDescStringRes = res.getString(R.string.haf_descr_conn_eco_high)
                    }
                    2 -> {
                        icon = R.drawable.haf_attr_co2_medium
                        contDescStringRes = res.getString(R.string.haf_descr_conn_eco_medium)
                    }
                    3 -> {
                        icon = R.drawable.haf_attr_co2_low
                        contDescStringRes = res.getString(R.string.haf_descr_conn_eco_low)
                    }
                    else -> {
                        contDescStringRes = ""
                    }
                }
                // The icon is placed on the left in left-to-right layouts and on the right in
                // right-to-left layouts.
                if (AppUtils.isRtl(context)) {
                    ecoView.setCompoundDrawablesWithIntrinsicBounds(0, 0, icon, 0)
                } else {
                    ecoView.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0)
                }
                ecoView.contentDescription = res.getString(R.string.haf_descr_conn_eco, contDescStringRes, ecoView.text)
            } else {
                ecoView.contentDescription = ""
                ecoView.visibility = GONE
            }
        }
        // A new helper is built on every call and receives the remembered walk info flag before
        // its first update.
        val stopTimes = ConnectionStopTimes(context, this, connection, request, addDepartureToWalkInfos)
        sectionHelper = stopTimes
        stopTimes.walkInfoEnabled = walkInfoVisible
        stopTimes.updateStopTimes()
        stopTimes.connection = connection
        productsView?.let {
            it.setConnection(connection, flags)
            findViewById<View>(R.id.stoptime_departure).minimumHeight = it.minimumRowHeight()
            findViewById<View>(R.id.stoptime_arrival).minimumHeight = it.minimumRowHeight()
        }
        // The upper list is replaced only when a key is given and the list view exists. The main
        // message adapter needs no list view and instead feeds travelInfoView together with an
        // icon mapper built from the same container.
        if (upperMessageKey != null && upperMessageList != null) {
            val container = MessageContainerMap.getInstance(context)
            upperMessageAdapter = ConnectionListAdapter(context, container.getContainer(upperMessageKey), connection)
            upperMessageList.adapter = upperMessageAdapter
        }
        if (messageKey != null) {
            val container = MessageContainerMap.getInstance(context)
            messageAdapter = ConnectionListAdapter(context, container.getContainer(messageKey), connection, false)
            val iconMapper = StopInfoFormatter(context, container.getContainer(messageKey), connection)
            travelInfoView.setMessageIconAdapters(messageAdapter, iconMapper)
        }
        if (pushMessageKey != null && pushMessageList != null) {
            val container = MessageContainerMap.getInstance(context)
            pushMessageAdapter = ConnectionListAdapter(context, container.getContainer(pushMessageKey), connection, false)
            pushMessageList.adapter = pushMessageAdapter
        }
        if (connection != null) {
            travelInfoView.updateInfos()

            // The departure index is the first ridden section and the arrival index the last one;
            // the -1 check below hides both stop labels when no entry section is found.
            val departureStopIndex = EntryIndexer.getEntryIndex(connection)

            val arrivalStopIndex = EntryIndexer.getLastEntryIndex(connection)

            // The stop times are refreshed a second time here, after the travel infos have been
            // updated.
            sectionHelper?.updateStopTimes()
            ViewUtils.setText(dateView, DateTimeFormatter.getDateString(connection.departureDate, context, DateFormatType.NORMAL))

            if (departureStopIndex == -1 || arrivalStopIndex == -1) {
                firstStopView?.visibility = GONE
                lastStopView?.visibility = GONE
            } else if (departureStopIndex == 0 && arrivalStopIndex == connection.sections.size - 1 &&
                    (request == null ||
                            (request.start == null || request.start.name == connection.getSection(
                                    departureStopIndex).departure.location.name) &&
                            (request.targetLocation == null || request.targetLocation.name == connection.getSection(
                                    arrivalStopIndex).arrival.location.name))) {
                // the whole connection matches the requested start and target, so the stop names are not repeated
                firstStopView?.visibility = GONE
                lastStopView?.visibility = GONE
            } else {
                ViewUtils.setText(firstStopView, connection.getSection(departureStopIndex).departure.location.name)
                ViewUtils.setText(lastStopView, connection.getSection(arrivalStopIndex).arrival.location.name)
            }

            if (sotHeadView != null) {
                if ("MASTERCON-0" == connection.id) { // SOT Master connection
                    sotHeadView.setText(R.string.haf_sot_master_head)
                } else { // SOT Not Master Connection
                    sotHeadView.setText(R.string.haf_sot_alternatives_head)
                }
                ViewCompat.setAccessibilityHeading(sotHeadView, true)
                ViewCompat.setScreenReaderFocusable(sotHeadView, true)
            }

            // Joins the product names of journey and walk sections that are Connection2, so two
            // such sections named A and B give "A - B"; all other sections are skipped.
            if (productsTextView != null) {
                val sb = StringBuilder()
                var first = true
                for (sec in connection.sections) {
                    if ((sec.type == ProductType.JOURNEY || sec.type == ProductType.WALK) &&
                            sec is Connection2) {
                        sb.append(if (first) "" else " - ")
                        sb.append(sec.journey.product.name)
                        first = false
                    }
                }
                productsTextView.text = sb.toString()
            }
            if (dayChangeView != null) {
                val deplaneCity = connection.arrival
                // The arithmetic treats the display time as hours times 100 plus minutes and
                // carries minute overflow into the hours. For example, 2475 gives cilHour 1 and
                // cilMinute 2515, which divided by 2400 is one day, so "+" and the one-day plural
                // are shown. 2330 gives 0 days and clears the text.
                val cilinAsl = StopMatcher.getDisplayTime(deplaneCity.scheduledTime)
                val cilHour = cilinAsl % 100 / 60
                val cilMinute = cilinAsl + 100 * cilHour - 60 * cilHour
                val cilDays = cilMinute / 2400
                if (cilDays > 0) {
                    val cilCount = "+" + context.resources.getQuantityString(R.plurals.haf_plural_days, cilDays, cilDays)
                    dayChangeView.text = cilCount
                } else {
                    dayChangeView.text = ""
                }
            }
            if (sotIcon != null && showChangeIcon) {
                // Ordinals 0, 1, 3 and 4 map to their own icons; a null rating, ordinal 2 or any
                // other ordinal shows the no-info icon.
                val rating = connection.changeRating
                val iconId = if (rating == null) {
                    R.drawable.haf_sot_change_noinfo
                } else {
                    when (rating.ordinal) {
                        0 -> R.drawable.haf_sot_change_guaranteed
                        1 -> R.drawable.haf_sot_change_reachable
                        3 -> R.drawable.haf_sot_change_unlikely
                        4 -> R.drawable.haf_sot_change_impossible
                        else -> R.drawable.haf_sot_change_noinfo
                    }
                }
                val drawbale = context.getDrawable(iconId)
                sotIcon.setImageDrawable(drawbale)
                sotIcon.visibility = VISIBLE
            }

            // Copies into locals because the property externalLink is a var and cannot be
            // smart-cast after the null check.
            val showTariffButton = this.showTariffButton
            val link = externalLink
            if (showTariffButton && link != null) {
                ViewUtils.setVisible(tariffDivider, true)
                ViewUtils.setVisible(tariffButton, true)
                // The icon drawable is looked up by its name prefixed with haf_ and placed on the
                // end side of the button.
                tariffButton.text = link.text
                tariffButton.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        null,
                        null,
                        GraphicUtils.getDrawableByName(context, "haf_" + link.iconName),
                        null
                )
            } else {
                ViewUtils.setVisible(tariffDivider, false)
                ViewUtils.setVisible(tariffButton, false)
            }
            // Set last so that the description sees every field and visibility updated above.
            contentDescription = buildContentDescription()
        }
    }

    fun setSotHintVisible(visibility: Boolean) {
        ViewUtils.setVisible(sotHeadView, visibility)
    }

    /**
     * The button's listener is always a TariffButtonClickListener holding this view and the given
     * listener, even when that listener is null.
     */
    open fun setTariffButtonClickListener(listener: TariffButtonListener?) {
        ViewUtils.setOnClickListener(tariffButton, TariffButtonClickListener(this, listener))
    }

    open fun setTextWalkInfosSingleLine(single: Boolean) {
        if (single) {
            walkStartView?.run {
                maxLines = 1
                ellipsize = TextUtils.TruncateAt.END
            }
            walkEndView?.run {
                maxLines = 1
                ellipsize = TextUtils.TruncateAt.END
            }
        } else {
            walkStartView?.run {
                maxLines = Integer.MAX_VALUE
                ellipsize = null
            }
            walkEndView?.run {
                maxLines = Integer.MAX_VALUE
                ellipsize = null
            }
        }
    }

    open fun setTravelInfosFixLinesCount(lines: Int) {
        travelInfoView.setFixLinesCount(lines)
    }

    /**
     * Applies immediately to the walk views and the current helper, and is stored so that the next
     * setConnection applies it too.
     */
    open fun setWalkInfoVisible(visible: Boolean) {
        walkInfoVisible = visible
        walkStartView?.visibility = if (visible) VISIBLE else GONE
        walkEndView?.visibility = if (visible) VISIBLE else GONE
        val stopTimes = sectionHelper
        if (stopTimes != null) {
            stopTimes.walkInfoEnabled = visible
            stopTimes.updateStopTimes()
        }
    }

    companion object {
        /**
         * The two-argument setConnection passes -1 rather than this value.
         */
        const val DEFAULT_FLAGS = 0
    }
}
