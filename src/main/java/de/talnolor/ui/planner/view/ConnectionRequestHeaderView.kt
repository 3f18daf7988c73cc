/*
 * Inflates the connection request form and connects it both ways. setViewModel binds labels,
 * visibility and progress to the view model's LiveData for the owner's lifecycle, and recomputes
 * everything whenever RequestParamsHolder changes. setActions wires the buttons either to write
 * into RequestParamsHolder or to hand off to the screen. setViewModel must come first for picking
 * a time to have an effect, since pickDateTime writes through the view model. The drag methods dim
 * the form and keep at most one field activated as the drop target.
 */
package de.talnolor.ui.planner.view

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import de.talnolor.android.R
import de.talnolor.utils.DateTimeUtils
import de.talnolor.utils.livedata.BindingUtils
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.LocalTime
import talnolor.ConnectionNavigator
import talnolor.ConnectionRequestScreen
import talnolor.ConnectionRequestViewModel
import talnolor.RequestParamsHolder
import talnolor.update

/**
 * The form of the connection request: start, destination (each picked in the location search),
 * swap, vias, time, options and the search button.
 */
class ConnectionRequestHeaderView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private var viewModel: ConnectionRequestViewModel? = null
    private var actions: ConnectionRequestScreen? = null
    /**
     * The field currently activated as the drop target; at most one field is activated at a time.
     */
    private var dragTarget: View? = null

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.haf_view_connection_request_header, this, true)
    }

    fun setViewModel(viewModel: ConnectionRequestViewModel, owner: LifecycleOwner) {
        this.viewModel = viewModel
        BindingUtils.bindText(findViewById(R.id.input_start), owner, viewModel.startText)
        BindingUtils.bindText(findViewById(R.id.input_target), owner, viewModel.targetText)
        BindingUtils.bindText(findViewById(R.id.button_datetime), owner, viewModel.dateTimeText)
        BindingUtils.bindVisibleOrGone(findViewById(R.id.button_now), owner, viewModel.nowButtonVisible)
        BindingUtils.bindVisibleOrGone(findViewById(R.id.progress_request), owner, viewModel.busy)
        // A null via description hides the line; any other value is resolved against the view's
        // context.
        viewModel.viaDescription.observe(owner) { text ->
            findViewById<TextView>(R.id.text_via_description).apply {
                visibility = if (text == null) View.GONE else View.VISIBLE
                this.text = text?.get(context)
            }
        }
        viewModel.optionDescriptionConfig.observe(owner) { config ->
            findViewById<TextView>(R.id.text_options_description).apply {
                visibility = if (config.descriptionVisible) View.VISIBLE else View.GONE
                text = config.descriptionText
            }
        }
        // Any change to the shared request params makes the view model recompute all of its
        // values.
        RequestParamsHolder.liveData.observe(owner) { viewModel.updateAll() }
    }

    fun setActions(actions: ConnectionRequestScreen) {
        this.actions = actions
        findViewById<View>(R.id.input_start).setOnClickListener {
            ConnectionNavigator.openOriginSearch(context, actions.viewNavigation, RequestParamsHolder.current, true, actions.startSelectionKey)
        }
        findViewById<View>(R.id.input_target).setOnClickListener {
            val params = RequestParamsHolder.current
            // The target search gets true as its fourth argument only when a start is already set.
            ConnectionNavigator.openTargetSearch(context, actions.viewNavigation, params, params.start != null, actions.targetSelectionKey)
        }
        findViewById<View>(R.id.button_swap).setOnClickListener {
            val params = RequestParamsHolder.current
            // Both locations are read from params, which was fetched before the update, and
            // written back swapped in a single update.
            RequestParamsHolder.update {
                it.start = params.targetLocation
                it.targetLocation = params.start
            }
        }
        findViewById<View>(R.id.button_via).setOnClickListener { actions.openViaScreen() }
        findViewById<View>(R.id.button_options).setOnClickListener { actions.openOptions() }
        findViewById<View>(R.id.button_datetime).setOnClickListener { pickDateTime() }
        // A null time is the "now" state; pickDateTime also falls back to the current time when it
        // meets null.
        findViewById<View>(R.id.button_now).setOnClickListener { RequestParamsHolder.update { it.dateTime = null } }
        findViewById<View>(R.id.button_departure).setOnClickListener {
            val params = RequestParamsHolder.current
            // Flips the departure flag, using the value read before the update.
            RequestParamsHolder.update { it.isDeparture = !params.isDeparture }
        }
        findViewById<View>(R.id.button_search).setOnClickListener { actions.onPlannerAction() }
    }

    /** Asks for the day, then the time, of the search. */
    private fun pickDateTime() {
        val current = RequestParamsHolder.current.dateTime ?: DateTimeUtils.nowAsSystemDateTime()
        DatePickerDialog(context, { _, year, month, day ->
            TimePickerDialog(context, { _, hour, minute ->
                viewModel?.setRequestTime(LocalDateTime(LocalDate(year, month + 1, day), LocalTime(hour, minute)))
            }, current.hour, current.minute, true).show()
        }, current.year, current.monthNumber - 1, current.dayOfMonth).show()
    }

    fun enterDragMode(): Boolean {
        // Dims the whole form to 80% while a drag runs; always reports success.
        alpha = 0.8f
        return true
    }

    /** Marks [target] as the field a dragged favourite would go to; false when it cannot take it. */
    fun setNewTargetView(target: View?, deleteType: Boolean): Boolean {
        // The previous target is deactivated first, so only one field is ever marked. With
        // deleteType true the new target is dropped, and the method returns false.
        dragTarget?.isActivated = false
        dragTarget = target?.takeIf { !deleteType }
        dragTarget?.isActivated = true
        return dragTarget != null
    }

    fun exitDiscreteDragMode(): Boolean {
        alpha = 1f
        // Clears any activated field along with the dimming.
        setNewTargetView(null, false)
        return true
    }

    companion object {
        /**
         * The mode the request header is shown in, shared by all headers (0: the standard form). The
         * header's click listeners ([talnolor.RequestHeaderClickListener]) read it before they act.
         */
        @JvmField
        var headerMode: Int = 0
    }
}
