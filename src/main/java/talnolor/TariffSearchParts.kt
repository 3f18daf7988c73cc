package talnolor

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.MutableLiveData
import de.talnolor.android.R
import de.talnolor.app.menu.navigationactions.TariffSearch
import de.talnolor.model.Location2
import de.talnolor.model.TariffConnection
import de.talnolor.tariff.TariffListScreen
import de.talnolor.utils.AppUtils
import de.talnolor.utils.DateTimeUtils
import de.talnolor.utils.ErrorMessageFormatter
import de.talnolor.utils.JsonParcel
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atStartOfDayIn
import kotlinx.datetime.plus
import kotlinx.datetime.LocalDateTime as DateTime2

/**
 * The inputs of a tariff search ([TariffSearchFragment]): start, destination, date and time (null:
 * now) and the tariff context ([tariffFilter]), seeded from [params].
 */
class TariffSearchViewModel(params: TalnolorTariffRequestParams?) {
    var tariffFilter: String? = params?.tariffContext
    val startLocation = MutableLiveData<Location2?>(params?.origin)
    val targetLocation = MutableLiveData<Location2?>(params?.destination)
    val dateTime = MutableLiveData<DateTime2?>(params?.dateTime)

    val requestParams: TalnolorTariffRequestParams
        get() = TalnolorTariffRequestParams(startLocation.value, targetLocation.value, dateTime.value, tariffFilter)
}

/**
 * Searches the tariffs of the search screen's inputs (off the main thread) and hands the answer to
 * [request] on the main thread.
 */
class TariffSearchTask(
    private val viewModel: TariffSearchViewModel,
    private val filter: TariffFilterString,
    private val request: TariffSearchRequest,
) : Runnable {
    override fun run() {
        val params = viewModel.requestParams.apply { tariffContext = tariffContext ?: filter.tariffContext }
        val result = runBlocking { TariffRepository(request.context).search(params) }
        AppUtils.runOnUiThread { request.onResult(result) }
    }
}

/**
 * Where a tariff search's answer goes: the fares open in a [TariffListScreen] on [navigation]
 * (in place of the search screen when [replace], as after an auto-start, so that going back does
 * not start the search again); an error is shown on the search screen. [isReload] marks a repeated
 * search.
 */
class TariffSearchRequest(
    val context: Context,
    val navigation: MapContextHolder,
    val isReload: Boolean,
    val fragment: TariffSearchFragment,
    val replace: Boolean,
) {
    fun onResult(result: kotlin.Result<TariffConnection>) {
        if (!fragment.isAdded) return
        result.onSuccess { navigation.showViewTransition(TariffListScreen.create(it), if (replace) 12 else 7) }
        result.onFailure {
            AlertDialog.Builder(context).setMessage(ErrorMessageFormatter.formatErrorForOutput(context, it))
                .setPositiveButton(R.string.haf_ok, null).show()
        }
    }
}

/**
 * Shows the tariff search of another app's [filter] as the activity's screen; [modal] 1 lets back
 * close the activity.
 */
class TariffSearchRunnable(
    private val activity: TalnolorBaseActivity,
    private val filter: TariffFilterString,
    private val modal: Int,
) : Runnable {
    override fun run() {
        val screen = TariffSearchFragment()
        screen.arguments = bundleOf(
            TariffSearchFragment.EXTRA_FILTER_STRING to JsonParcel(JsonParcel.Payload.FromSerializableX(filter, TariffFilterString.serializer())),
            TariffSearchFragment.EXTRA_MODAL to (modal == 1),
        )
        activity.screenNavigation.showView(screen, TariffSearch, 12)
    }
}

/** Takes the place picked in the location search as the start (result id 0) or destination (1). */
class TariffSearchResultListener(private val fragment: TariffSearchFragment) : FragmentResultListener {
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        val location = LocationSearchScreen.resultLocation(result) ?: return
        val target = if (result.getSerializable(LocationSearchScreen.RESULT_ID) == 1) fragment.viewModel.targetLocation else fragment.viewModel.startLocation
        target.value = location
    }
}

/** Opens the location search for the destination, as [StartHintClickListener] does for the start. */
class TargetHintClickListener(private val fragment: TariffSearchFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val configuration = LocationSearchConfiguration().apply {
            allowCurrentPosition = false
            initialText = fragment.viewModel.targetLocation.value?.name
            hint = fragment.getString(R.string.haf_hint_target)
        }
        LocationSearchScreen.show(FragmentUtils.getNavigation(fragment), configuration, "tariffSearchInput", 1)
    }
}

/**
 * Asks for the date (within the filter's day offsets) and, when the filter shows the time, the
 * time of the search; with the date hidden only the time.
 */
class DateClickListener(private val fragment: TariffSearchFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val filter = fragment.filter
        val context = fragment.requireContext()
        val current = fragment.viewModel.dateTime.value ?: DateTimeUtils.nowAsSystemDateTime()
        val pickTime = { date: LocalDate ->
            TimePickerDialog(context, { _, hour, minute ->
                fragment.viewModel.dateTime.value = DateTime2(date, LocalTime(hour, minute))
            }, current.hour, current.minute, true).show()
        }
        if (filter.hideDate) {
            pickTime(current.date)
            return
        }
        DatePickerDialog(context, { _, year, month, day ->
            val date = LocalDate(year, month + 1, day)
            if (filter.showTime) pickTime(date) else fragment.viewModel.dateTime.value = DateTime2(date, current.time)
        }, current.year, current.monthNumber - 1, current.dayOfMonth).apply {
            val today = DateTimeUtils.nowAsSystemDateTime().date
            val dayStart = { days: Int -> today.plus(days, DateTimeUnit.DAY).atStartOfDayIn(TimeZone.currentSystemDefault()).toEpochMilliseconds() }
            if (filter.dateOffsetMin >= 0) datePicker.minDate = dayStart(filter.dateOffsetMin)
            if (filter.dateOffsetMax >= 0) datePicker.maxDate = dayStart(filter.dateOffsetMax + 1) - 1
        }.show()
    }
}

/** Starts the tariff search of the screen's inputs. */
class SearchClickListener(private val fragment: TariffSearchFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.startSearch(false)
    }
}
