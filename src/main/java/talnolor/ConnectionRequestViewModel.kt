/*
 * Holds the LiveData that the connection request screen binds to, all derived from the request
 * parameters in a shared holder. The update methods read requestParams() and publish through
 * postValue, so they can be called off the main thread, and observers see the values later.
 * updateAll refreshes every field and runs at construction and on refresh(). setRequestTime first
 * writes the holder and then recomputes the fields that depend on it. The option description is
 * combined separately from the parameter LiveData and the server product list.
 */
package talnolor

import android.content.Context
import android.text.Spanned
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import de.talnolor.android.R
import de.talnolor.app.MainConfig
import de.talnolor.app.permission.LocationPermissionChecker
import de.talnolor.data.history.asSmart
import de.talnolor.utils.LocationUtils
import de.talnolor.utils.StringUtils
import de.talnolor.utils.Text
import de.talnolor.utils.livedata.multiMapLiveData
import de.talnolor.data.history.HistoryItem
import de.talnolor.data.history.SmartLocation
import de.talnolor.positioning.GeoPositioning
import kotlinx.datetime.LocalDateTime as DateTime2

/**
 * Holds the displayed state of the start, via, target and time fields of the connection request screen.
 */
public class ConnectionRequestViewModel(val context: Context) {

    var locked: Boolean = false

    /**
     * Refers to RequestParamsHolder instead of building a holder for each instance, so all reads
     * and writes go to that holder.
     */
    val requestParamsHolder: LiveDataHolder<TalnolorRequestParams> = RequestParamsHolder

    // start
    val startLoading = MutableLiveData(false)
    val startText = MutableLiveData<CharSequence>()
    val startDragData = MutableLiveData<Pair<Int, Any?>>()
    val startContentDescription = MutableLiveData<Text>()
    val startEnabled = MutableLiveData(true)
    val startFocused = MutableLiveData<Boolean>()
    val viaDescription = MutableLiveData<Text>()
    /**
     * True whenever viaDescription holds a value. updateAll posts null when there are no vias,
     * which hides it.
     */
    val viaVisible = viaDescription.map { it != null }
    val targetText = MutableLiveData<CharSequence>()
    val targetDragData = MutableLiveData<Pair<Int, Any?>>()
    val targetContentDescription = MutableLiveData<Text>()
    val targetLoading = MutableLiveData(false)
    val targetFocused = MutableLiveData<Boolean>()
    val currentPositionDragData = MutableLiveData<Pair<Int, Any?>>()
    val departureInfoMissing = MutableLiveData<Boolean>()
    val nowButtonVisible = MutableLiveData<Boolean>()
    val optionsVisible = MutableLiveData<Boolean>()
    /**
     * Its second input is the server product list only when the product filter is enabled,
     * otherwise an empty-list source, so the combiner always gets both inputs.
     */
    val optionDescriptionConfig = multiMapLiveData(
        requestParamsHolder.liveData,
        (if (MainConfig.instance.isServerProductFilterEnabled()) HciRepository.serverProducts else BooleanSource(emptyList())).asLiveData(),
        OptionDescriptionCombiner(this, context)
    )
    val optionsChecked = MutableLiveData<Boolean>()
    val dateTimeText = MutableLiveData<Spanned>()
    val dateTimeDescription = MutableLiveData<Text>()
    /**
     * This is the same LiveData object as dateTimeDescription, not a copy. noDepartureInfoData
     * below does the same for noDepartureInfo.
     */
    val dateTimeDescriptionData: MutableLiveData<Text> = dateTimeDescription
    val noDepartureInfo = MutableLiveData(true)
    val noDepartureInfoData: MutableLiveData<Boolean> = noDepartureInfo

    /**
     * Created on first access, which is updateAll in init.
     */
    val permissionChecker: Lazy<LocationPermissionChecker> = lazy {
        LocationPermissionChecker(context)
    }

    /**
     * Runs before the properties declared below it are initialized, so updateAll may only touch
     * fields declared above this block.
     */
    init {
        updateAll()
    }

    public fun requestParams(): TalnolorRequestParams = requestParamsHolder.value

    /** The screen's events that change the request. */
    @JvmField
    val events = ConnectionRequestEvents(this)

    /** Shows the current request again in every field. */
    public fun refresh() = updateAll()

    /** Sets the request's day and time. */
    public fun setDateTime(dateTime: DateTime2?) = setRequestTime(dateTime)

    public fun setRequestTime(dateTime: DateTime2?) {
        // The holder has to change before the two updates below, because they read the new time
        // back through requestParams().
        requestParamsHolder.update { params -> params.requestTime = dateTime }
        updateDateTime()
        updateNowButton()
    }

    public fun updateAll() {
        updateStart()
        updateTarget()
        // Null entries are removed, and an empty list becomes null. For example, [A, null] leaves
        // one via and gives the single text with A's smart title, or its name if that is null. [A,
        // B, C] gives the multiple text with count 3.
        val vias = requestParams().viaLocations.filterNotNull().let { list -> if (list.isEmpty()) null else list }
        viaDescription.postValue(
            vias?.let { viaLocList ->
                if (viaLocList.size == 1) {
                    val title = viaLocList[0].asSmart().title
                    Text.FromResource(
                        R.string.haf_via_overview_description_single,
                        title ?: viaLocList[0].name
                    )
                } else {
                    Text.FromResource(
                        R.string.haf_via_overview_description_multiple,
                        viaLocList.size
                    )
                }
            }
        )
        // The drag payload holds a current-position location only when every location permission
        // is granted. Otherwise the same tag is posted with a null payload.
        currentPositionDragData.postValue(
            Pair(
                R.id.tag_drag_and_drop,
                permissionChecker.value.areAllPermissionsGranted().let { flag ->
                    if (flag) LocationUtils.createCurrentPosition(this.context) else null
                }
            )
        )
        // Uses the same condition as noDepartureInfo in updateDateTime, so both flags are set by
        // updateAll.
        departureInfoMissing.postValue(requestParams().departureInfo == null)
        updateDateTime()
        updateNowButton()
    }

    public fun updateDateTime() {
        requestParams().dateTime.let { datetime ->
            requestParams().isDeparture.let { flag ->
                dateTimeText.postValue(
                    StringUtils.getDepartureDateTimeText(this.context, datetime, flag)
                )
            }
        }
        // Built from the same dateTime and isDeparture as the visible text, so the description
        // matches what is shown.
        dateTimeDescription.postValue(
            Text.FromString(
                StringUtils.getDepartureDateTimeDescription(
                    this.context,
                    requestParams().dateTime,
                    requestParams().isDeparture
                )
            )
        )
        noDepartureInfo.postValue(requestParams().departureInfo == null)
    }

    public fun updateNowButton() {
        // Visible only when the config flag is true (it defaults to true) and the request has a
        // dateTime. A null dateTime hides the button.
        nowButtonVisible.postValue(AppConfig.instance.getBoolean(
            "REQUEST_NOW_BUTTON_SHOW",
            true
        ) && requestParams().dateTime != null)
    }

    public fun updateStart() {
        // When the text is null, the content description falls back to the start hint instead of
        // the "trip from" template.
        StringUtils.getDepartureText(requestParams().departureInfo, requestParams().start).let { str ->
            startText.postValue(str)
            startDragData.postValue(
                Pair(
                    R.id.tag_drag_and_drop,
                    requestParams().start
                )
            )
            startContentDescription.postValue(
                str?.let { text ->
                    Text.FromResource(
                        R.string.haf_descr_connectionrequestscreen_trip_from,
                        text
                    )
                } ?: Text.FromResource(
                    R.string.haf_hint_start
                )
            )
        }
    }

    public fun updateTarget() {
        // let is called without a safe call, so it also runs when the target or its title is null.
        // In that case null is posted as the text and the target hint becomes the description.
        requestParams().targetLocation?.asSmart()?.title.let { title ->
            targetText.postValue(title)
            targetDragData.postValue(
                Pair(
                    R.id.tag_drag_and_drop,
                    requestParams().targetLocation
                )
            )
            targetContentDescription.postValue(
                title?.let { text ->
                    Text.FromResource(
                        R.string.haf_descr_connectionrequestscreen_trip_to,
                        text
                    )
                } ?: Text.FromResource(
                    R.string.haf_hint_target
                )
            )
        }
    }


    // The state the request screen's header and its fragment show.
    val showMapButton = MutableLiveData(false)
    /**
     * A plain flag, not LiveData, so changing it notifies no observer.
     */
    var requestIsUsedAsHeader = false
    val mapVisibility = MutableLiveData(false)
    val busy = MutableLiveData(false)
    val originSelected = MutableLiveData(true)
    val originHighlighted = MutableLiveData(true)
    val targetSelected = MutableLiveData(false)
    val targetHighlighted = MutableLiveData(false)
    val locationHistory = MutableLiveData<List<HistoryItem<SmartLocation>>>()

    /** The device's latest position, which a current-position field stands for. */
    public fun receiveCurrentLocation(positioning: GeoPositioning?) {
        // A null positioning is ignored, and the drag data posted earlier by updateAll stays in
        // place.
        if (positioning != null) {
            currentPositionDragData.postValue(Pair(R.id.tag_drag_and_drop, LocationUtils.createCurrentPosition(context, positioning)))
        }
    }

    public fun pushHistory(items: List<HistoryItem<SmartLocation>>) {
        locationHistory.postValue(items)
    }

    /**
     * The combined option state built by OptionDescriptionCombiner for the options button and its
     * description line.
     */
    data class OptionDescriptionConfig(
        val optionsButtonChecked: Boolean,
        val descriptionVisible: Boolean,
        val optionsButtonContentDescription: Text.FromResource,
        val descriptionText: CharSequence?,
        val swipeEnabled: Boolean
    )

}
