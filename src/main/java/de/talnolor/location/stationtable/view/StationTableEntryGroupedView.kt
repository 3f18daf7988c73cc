/*
 * Renders one station board entry, either a departure or an arrival, from a
 * StationTableEntryViewModel into an inflated row of child views. The constructor inflates the
 * layout and looks up the child views. setEntries or setViewModel then change the model and call
 * updateView, which writes platform, direction, arrow, product icon, line name, time, upper
 * message list and finally an accessibility description, in that order. The message step stores a
 * description on the model that the accessibility step reads later in the same call. The journey
 * adapter is kept between calls and is rebuilt when it is missing or when the entry object
 * changes.
 */
package de.talnolor.location.stationtable.view

import android.annotation.SuppressLint
import android.content.Context
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import de.talnolor.android.R
import de.talnolor.model.StationTableEntry
import de.talnolor.ui.view.CustomListView
import de.talnolor.ui.view.ProductSignetView
import de.talnolor.utils.AppUtils
import de.talnolor.utils.ProductResourceProvider
import de.talnolor.utils.StringUtils
import de.talnolor.utils.ViewUtils

import talnolor.ConnectionListAdapter
import talnolor.DateTime2
import talnolor.MessageContainerMap
import talnolor.PlatformMapper
import talnolor.StationTableEntryViewModel
import talnolor.TextBuilders

import java.util.ArrayList

open class StationTableEntryGroupedView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * Starts with the model from createDefaultViewModel, so a subclass can supply its own by
     * overriding that method. setViewModel may later set it to null, after which updateView does
     * nothing.
     */
    @JvmField
    var viewModel: StationTableEntryViewModel? = createDefaultViewModel()

    /**
     * Adapter for the upper message list. It is kept across updateView calls and compared by
     * identity with the model's current entry to decide whether to rebuild it.
     */
    @JvmField
    var journeyAdapter: ConnectionListAdapter? = null

    /**
     * Must stay above the view fields: Kotlin runs property initializers and init blocks in source
     * order, so the layout has to be inflated here before the findViewById calls below, which
     * would otherwise all return null.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.haf_view_stationtable_entry_grouped, this, true)
    }

    /**
     * Each child view is nullable, and most updateView steps skip a view that the inflated layout
     * does not contain.
     */
    @JvmField
    val lineNameView: ProductSignetView? = findViewById(R.id.text_line_name)

    @JvmField
    val arrowView: TextView? = findViewById(R.id.text_arrow)

    @JvmField
    val directionView: TextView? = findViewById(R.id.text_direction)

    @JvmField
    val anaStationView: TextView? = findViewById(R.id.text_anabstation)

    @JvmField
    val platformView: TextView? = findViewById(R.id.text_platform)

    @JvmField
    val productIconView: ImageView? = findViewById(R.id.image_product_icon)

    @JvmField
    val timeView: TextView? = findViewById(R.id.text_time)

    @JvmField
    val upperMessageList: CustomListView? = findViewById(R.id.rt_connection_upper_message_list)

    open fun createDefaultViewModel(): StationTableEntryViewModel {
        return StationTableEntryViewModel(context)
    }

    /**
     * Builds the message adapter for one entry from the shared "StationBoardJourney" message
     * container. updateView calls it only when the entry object changes.
     */
    open fun createJourneyAdapter(entry: StationTableEntry): ConnectionListAdapter {
        return ConnectionListAdapter(context, MessageContainerMap.getInstance(context).getContainer("StationBoardJourney"), entry, false)
    }

    @SuppressLint("RtlHardcoded")
    fun updateView() {
        // With no model nothing is touched, so the views keep whatever they last showed.
        val viewModel = viewModel ?: return

        viewModel.run {

            platformView?.run {
                // Departures read the stop's departure platform and arrivals its arrival platform.
                // With no entry the text is null.
                val platformText = viewModel.getEntry()?.let { connection ->

                    val isDeparture = viewModel.isDeparture
                    val tariff = connection.stop
                    val platform = if (isDeparture) {
                        PlatformMapper.getDeparturePlatform(tariff)
                    } else {
                        PlatformMapper.getArrivalPlatform(tariff)
                    }

                    StringUtils.formatPlatform(viewModel.context, platform, de.talnolor.common.R.string.haf_descr_platform)
                }

                val descriptionPlatformText = viewModel.getEntry()?.let { connection ->

                    val isDeparture = viewModel.isDeparture
                    val tariff = connection.stop
                    val platform = if (isDeparture) {
                        PlatformMapper.getDeparturePlatform(tariff)
                    } else {
                        PlatformMapper.getArrivalPlatform(tariff)
                    }

                    StringUtils.formatPlatform(viewModel.context, platform, de.talnolor.common.R.string.haf_descr_platform)
                }

                // The platform view is shown only when the formatted platform text is non-empty,
                // so an entry without a platform hides it.
                ViewUtils.setTextAndVisible(this, platformText, !TextUtils.isEmpty(descriptionPlatformText))

                // The when falls to the normal color both when the changed flag is false and when
                // there is no entry, because the let then yields null.
                setTextColor(viewModel.context.getColor(when (viewModel.getEntry()?.let { connection ->

                    val isDeparture = viewModel.isDeparture
                    val tariff = connection.stop

                    if (isDeparture) {
                        tariff.departurePlatformChanged
                    } else {
                        tariff.arrivalPlatformChanged
                    }
                }) {
                    true -> de.talnolor.common.R.color.haf_platform_changed
                    else -> de.talnolor.common.R.color.haf_text_normal
                }))
            }

            directionView?.run {

                val direction = viewModel.getEntry()?.let { connection ->
                    val isDeparture = viewModel.isDeparture
                    val journey = connection.journey
                    StringUtils.getJourneyDirection(viewModel.context, journey, isDeparture)
                }

                maxLines = viewModel.getDirectionMaxLines()
                ellipsize = viewModel.getDirectionEllipsize()

                text = direction

                // Only right-to-left layouts change gravity here, aligning the direction text to
                // the right.
                if (AppUtils.isRtl(context)) {
                    gravity = Gravity.RIGHT
                }
            }

            // Departures point the arrow right and arrivals point it left.
            ViewUtils.setText(
                arrowView,
                viewModel.context.getString(
                    when (viewModel.isDeparture) {
                        true -> de.talnolor.common.R.string.haf_arrow_right
                        else -> de.talnolor.common.R.string.haf_arrow_left
                    }
                )
            )

            anaStationView?.run {
                ViewUtils.setTextAndVisible(this, viewModel.getAnaStationText(), viewModel.showAnaStation)
            }

            productIconView?.run {
                val icon = viewModel.getEntry()?.let { connection ->
                    ProductResourceProvider(viewModel.context, connection.journey).getBitmap(
                        viewModel.productIconStyle)
                }
                setImageBitmap(icon)
            }

            // The icon is looked up again to decide visibility, so the icon view is shown only
            // when a bitmap exists for this product and icon style.
            ViewUtils.setVisible(
                productIconView,
                viewModel.getEntry()?.let { connection ->
                    ProductResourceProvider(viewModel.context, connection.journey).getBitmap(
                        viewModel.productIconStyle)
                } != null)

            lineNameView?.run {
                setProductAndVisibility(viewModel.getEntry()?.journey?.product)
            }

            timeView?.run {
                // Reassigning the same layout params requests a new layout. The time text is then
                // computed in a posted runnable, so it can use the view's measured width rather
                // than a width from before layout.
                layoutParams = layoutParams
                post(Runnable {
                    // Text is set only when the content width is positive. For example, width 100
                    // with padding 8 and 8 gives 84 and sets the text, while width 0 skips the
                    // update and leaves the old text.
                    if (width - paddingRight - paddingLeft > 0) {
                        text = viewModel.getTimeText(paint, width)
                    }
                })
            }

            upperMessageList?.let { list ->
                viewModel.getEntry()?.let { entry ->
                    if (journeyAdapter == null || journeyAdapter?.entry !== viewModel.getEntry()) {

                        journeyAdapter = createJourneyAdapter(entry)
                        val adapter = journeyAdapter
                        // An adapter with no items hides the list and its divider and clears
                        // messageDescription, so the accessibility text built below adds no
                        // message part.
                        if (adapter != null && adapter.count > 0) {
                            list.adapter = adapter
                            list.visibility = View.VISIBLE
                            ViewUtils.setVisible(findViewById<View>(R.id.rt_upper_message_list_divider), true)
                            viewModel.messageDescription = adapter.buildDescription()
                        } else {
                            list.visibility = View.GONE
                            ViewUtils.setVisible(findViewById<View>(R.id.rt_upper_message_list_divider), false)
                            viewModel.messageDescription = null
                        }
                    }
                }
            }

            // Accessibility description of the whole entry
            contentDescription = viewModel.run {
                // minuteUnit is the minute suffix in the time text. Replacing it with changeUnit,
                // padded with a space on each side, keeps the number apart from the spoken unit.
                val minuteUnit = context.getString(de.talnolor.common.R.string.haf_format_stationlist_minuten)
                val changeUnit = " ${context.getString(de.talnolor.common.R.string.haf_descr_stationlist_minuten)} "
                // With no entry the let yields null, and the content description is cleared.
                getEntry()?.let { connection ->
                    val tariff = connection.stop
                    val productName = TextBuilders.getProductDescription(context, connection.journey.product, connection)
                    val directionText = TextBuilders.getDirectionDescription(context, connection.journey, isDeparture)
                    val platformText = getEntry()?.let { connection ->

                        val isDeparture = viewModel.isDeparture
                        val tariff = connection.stop
                        val platform = if (isDeparture) {
                            PlatformMapper.getDeparturePlatform(tariff)
                        } else {
                            PlatformMapper.getArrivalPlatform(tariff)
                        }

                        StringUtils.formatPlatform(viewModel.context, platform, de.talnolor.common.R.string.haf_descr_platform)
                    }
                    // The platform part is included only when a platform text exists, and it then
                    // ends with a space.
                    val platform = if (!TextUtils.isEmpty(platformText)) "${StringUtils.getPlatformDescription(context, tariff, isDeparture)} " else ""
                    val arrOrLeaves = context.getString(if (isDeparture) de.talnolor.common.R.string.haf_descr_stationlist_departures else de.talnolor.common.R.string.haf_descr_stationlist_arrivals)
                    val minutes = getTimeText(null, 0).toString().replace(minuteUnit, changeUnit)
                    // The platform-changed phrase is added when either the arrival or the
                    // departure platform changed, whatever direction is shown.
                    SpannableStringBuilder(
                        context.resources.getString(
                            de.talnolor.common.R.string.haf_descr_stationtable_product_entry,
                            productName,
                            directionText,
                            platform + " " + (if (tariff.arrivalPlatformChanged || tariff.departurePlatformChanged) context.getString(de.talnolor.common.R.string.haf_descr_conn_connection_platform_changed) else "") + " ",
                            getAnaStationText(),
                            arrOrLeaves,
                            minutes
                        )
                    ).also {
                        // Cancellation text is added if either end is canceled. messageDescription
                        // comes from the message list step above, so that step must run before
                        // this one.
                        if (tariff.departureCanceled || tariff.arrivalCanceled)
                            it.append(context.getString(de.talnolor.common.R.string.haf_descr_conn_connection_canceled))
                        messageDescription?.let { text -> it.append(text) }
                        // The compact-message note is added once: the flag is cleared afterwards,
                        // so the next updateView omits it unless the flag is set again.
                        if (showCompactMessage) {
                            it.append(context.getString(de.talnolor.common.R.string.haf_descr_messaging_compact))
                            showCompactMessage = false
                        }
                    }
                }
            }
        }
    }

    /**
     * Copies the list so later changes by the caller don't reach the model, stores the direction
     * and display options, and then redraws. viewModel must be non-null here, or the !! throws.
     */
    fun setEntries(list: MutableList<StationTableEntry>, isDeparture: Boolean, hasAccessibleAlatInfo: Boolean, lineLimit: Int, coordinates: DateTime2, showAnaStation: Boolean) {
        viewModel!!.run {
            entries = ArrayList(list)
            this.isDeparture = isDeparture
            setHasAccessibleAlatInfo(hasAccessibleAlatInfo)
            this.lineLimit = lineLimit
            dateTime = coordinates
            this.showAnaStation = showAnaStation

            updateView()
        }
    }

    /**
     * A null model is accepted; updateView then returns at once and the views stay as they were.
     */
    open fun setViewModel(model: StationTableEntryViewModel?) {
        viewModel = model
        updateView()
    }
}
