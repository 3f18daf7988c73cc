package talnolor

import android.app.Application
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import de.talnolor.model.Connection
import de.talnolor.model.ConnectionResult
import de.talnolor.utils.StringUtils
import de.talnolor.utils.putRequestParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.LocalTime

/** The kids' trips for the request the dial made ([RequestParamsHolder]), searched on the trip planner's server. */
class KidsAppOverviewViewModel(application: Application) : AndroidViewModel(application) {
    private val repository = ConnectionRepository(HciConnectionDataSource(application))
    val requestParams = MutableStateFlow(RequestParamsHolder.current as ConnectionRequestParams)
    val request = requestParams.asLiveData()
    private val results = repository.results.shareIn(viewModelScope, SharingStarted.Eagerly, 1)
    val loading = results.map { it.isLoading }.asLiveData()
    val connectionResult = results.filter { !it.isLoading }
    val errorMessage = connectionResult.map { it.error?.consume("kids")?.message }
    val buttonsEnabled = results.map { !it.isLoading }
    val buttonsVisible = results.map { it.connection != null }

    init {
        requestParams.onEach(repository::search).launchIn(viewModelScope)
    }

    fun searchEarlier() = repository.searchEarlier()

    fun searchLater() = repository.searchLater()

    fun refresh() = repository.refresh()

    fun setDateTime(dateTime: DateTime2, isDeparture: Boolean) {
        requestParams.value = ConnectionRequestParams.Builder(requestParams.value).also {
            it.dateTime = dateTime
            it.isDeparture = isDeparture
        }.build()
    }
}

/** Makes the kids overview's list. */
class ConnectionAdapterFactory(private val screen: KidsAppOverviewScreen) {
    fun create() = ConnectionListAdapter2(ContextHolder(screen.requireContext())).also { it.itemListener = ConnectionClickListener(::showDetails) }

    /** Selects the tapped trip in the activity's overview view model, as the trip overview does, and shows its details. */
    private fun showDetails(connection: Connection) {
        screen.requireActivity().connectionOverviewViewModel().selectConnection(null, connection)
        val args = Bundle().putRequestParams("de.talnolor.arguments.details.requestParams", screen.viewModel.requestParams.value)
        ConnectionArguments.putConnection(args, screen.requireActivity(), "de.talnolor.arguments.details.connection", connection)
        FragmentUtils.getNavigation(screen).show(ConnectionDetailsFragment().apply { arguments = args }, 7)
    }
}

/** Told of a tap on a trip of the kids overview. */
fun interface ConnectionClickListener {
    fun onConnectionClicked(connection: Connection)
}

/** A tap on row [position] of [adapter] goes to its listener. */
class ConnectionRowClickHandler(private val adapter: ConnectionListAdapter2, private val position: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.itemListener?.onConnectionClicked(adapter.connections[position])
    }
}

fun EarlierClickListener(screen: KidsAppOverviewScreen) = View.OnClickListener { screen.viewModel.searchEarlier() }

class LaterClickListener(private val screen: KidsAppOverviewScreen) : View.OnClickListener {
    override fun onClick(v: View?) = screen.viewModel.searchLater()
}

fun SwipeRefreshListener(screen: KidsAppOverviewScreen) = SwipeRefreshLayout.OnRefreshListener { screen.viewModel.refresh() }

class DateTimeTextMapper(private val holder: ContextHolder) : (ConnectionRequestParams) -> CharSequence {
    override fun invoke(params: ConnectionRequestParams) =
        StringUtils.getDepartureDateTimeText(holder.context, params.dateTime, params.isDeparture)
}

class StartTextMapper : (ConnectionRequestParams) -> String? {
    override fun invoke(params: ConnectionRequestParams) = params.start?.name
}

class TargetTextMapper : (ConnectionRequestParams) -> String? {
    override fun invoke(params: ConnectionRequestParams) = params.targetLocation?.name
}

class EnabledMapper : (Boolean) -> Boolean {
    override fun invoke(loading: Boolean) = !loading
}

/** Told of the day and time picked ([DateTimePicker]) and whether it is the departure. */
interface DateSelectionListener {
    fun saveResult(userInteraction: DateTime2, optionalItemsExpanded: Boolean)
}

/** Asks for a day, then a time, starting at [start]; hands them with [isDeparture] to [listener]. */
class DateTimePicker(
    private val context: Context,
    private val start: DateTime2,
    private val isDeparture: Boolean,
    private val listener: DateSelectionListener,
) {
    fun show() = DatePickerDialog(context, { _, year, month, day ->
        TimePickerDialog(context, { _, hour, minute ->
            listener.saveResult(LocalDateTime(LocalDate(year, month + 1, day), LocalTime(hour, minute)), isDeparture)
        }, start.hour, start.minute, true).show()
    }, start.year, start.monthNumber - 1, start.dayOfMonth).show()
}

/** A day and time picked for the kids overview, and whether it is the departure. */
data class OptionsInteraction(val dateTime: DateTime2, val isDeparture: Boolean)

/** Searches the kids overview's trips at the day and time picked. */
class ApplyOptionsInteraction(
    private val viewModel: KidsAppOverviewViewModel,
    private val interaction: OptionsInteraction,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.setDateTime(interaction.dateTime, interaction.isDeparture)
}

/** A screen that edits a kids' place and takes the initials typed in the initials editor. */
interface InitialsEditHost {
    val listener: TakeMeThereContract.Editor
}

interface TakeMeThereContract {
    data class Change(val initials: String? = null)

    interface Editor {
        fun update(change: Change)

        fun finish()
    }
}
