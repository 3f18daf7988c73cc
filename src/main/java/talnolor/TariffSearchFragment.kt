/*
 * Screen for a tariff search. On attach it reads a serialized filter from its arguments, seeds the
 * view model's tariff context and date, and registers the result listener. The filter's flags then
 * decide which origin, destination, date and 'now' controls appear. Input fields and the date
 * button observe view model LiveData, and each click listener receives the fragment itself.
 * onResume shows a blocking dialog while the filter is invalid and auto-starts the search on the
 * first valid resume. Each search runs a TariffSearchTask on a new thread.
 */
package talnolor

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import de.talnolor.android.R
import de.talnolor.ui.draganddrop.view.RequestInputField
import de.talnolor.ui.view.DateTimeButton
import de.talnolor.utils.DateFormatType
import de.talnolor.utils.DateTimeFormatter
import de.talnolor.utils.DateTimeUtils
import de.talnolor.utils.JsonParcel
import de.talnolor.utils.StringUtils
import de.talnolor.model.Location2
import kotlinx.datetime.LocalDateTime as DateTime2
import de.talnolor.utils.ViewUtils
import de.talnolor.utils.plusDays

class TariffSearchFragment: BaseFragment() {

    /**
     * Created directly as a field, not through a ViewModelProvider, so its state lives exactly as
     * long as this fragment object.
     */
    val viewModel = TariffSearchViewModel(null)
    /**
     * Default filter until onAttach replaces it with the one from the arguments; onCreateView and
     * onResume read whichever is current.
     */
    var filter: TariffFilterString = TariffFilterString(null)

    var startInput: RequestInputField? = null
    var targetInput: RequestInputField? = null
    /**
     * Makes the auto-start fire once per fragment instance instead of on every resume.
     */
    private var autoStarted = false

    /**
     * Starts disabled and is enabled in onAttach only when EXTRA_MODAL is true; back then finishes
     * the whole activity instead of the usual back handling.
     */
    val backCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            requireActivity().finish()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered with this fragment as lifecycle owner, so it is removed when the fragment is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, backCallback)
        // If the extra is absent or unwrapping yields null, the default filter and view model stay
        // untouched, but EXTRA_MODAL is still read.
        arguments?.let { args ->
            BundleUtils.getParcelable(args, EXTRA_FILTER_STRING, JsonParcel::class.java)?.unwrap(TariffFilterString.serializer())
                ?.let { filter ->
                    viewModel.tariffFilter = filter.tariffContext
                    val dateTime = viewModel.dateTime
                    // A negative value leaves the view model's date unchanged. Example: 0 posts
                    // the current time, 2 posts the current time plus two days.
                    if (filter.dateOffsetMin >= 0) {
                        val now = DateTimeUtils.nowAsSystemDateTime()
                        // postValue delivers later on the main thread, so the date button may
                        // first show the old value until its observer fires.
                        filter.dateOffsetMin.let { offsetDays ->
                            dateTime.postValue(if(offsetDays >= 1) now.plusDays(offsetDays) else now)
                        }
                    }
                    // Assigned after the view model is seeded; the views built in onCreateView
                    // read this filter.
                    this.filter = filter
                }
            backCallback.isEnabled = args.getBoolean(EXTRA_MODAL, false)
        }
        // Results posted under "tariffSearchInput" reach TariffSearchResultListener while this
        // fragment is at least started.
        parentFragmentManager.setFragmentResultListener("tariffSearchInput", this, TariffSearchResultListener(this))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.haf_screen_tariffsearch, container, false)
        // The date selection is shown unless the date is hidden and no time is shown
        val showDate = !filter.hideDate || filter.showTime
        ViewUtils.setVisible(root.findViewById<View>(R.id.date), showDate)
        // This view is shown when either the origin or the destination input is visible.
        ViewUtils.setVisible(root.findViewById<View>(R.id.aban_icon), !filter.hideOrigin || !filter.hideDestination)

        startInput = root.findViewById<RequestInputField>(R.id.input_start)
        ViewUtils.setVisible(startInput, !filter.hideOrigin)
        startInput?.setOnClickListener(StartHintClickListener(this))
        startInput?.contentDescription = requireContext().getString(R.string.haf_hint_start)
        viewModel.startLocation.observe(viewLifecycleOwner) { stationDto: Location2? ->
            val tsrt = stationDto?.name
            // Without a location name the field shows the hint followed by the lowercased
            // 'required' string in parentheses.
            startInput?.setText(tsrt ?: StringUtils.concat(requireContext().getString(R.string.haf_hint_start), " (", requireContext().getString(R.string.x_required).lowercase(), ")"))
            // The accessibility text is the bare hint when no name is set, otherwise the hint, a
            // colon and the name.
            startInput?.contentDescription = if (StringUtils.isNullOrEmpty(tsrt)) requireContext().getString(R.string.haf_hint_start) else StringUtils.concat(requireContext().getString(R.string.haf_hint_start), ":", tsrt)
        }

        targetInput = root.findViewById<RequestInputField>(R.id.input_target)
        ViewUtils.setVisible(targetInput, !filter.hideDestination)
        targetInput?.setOnClickListener(TargetHintClickListener(this))
        targetInput?.contentDescription = requireContext().getString(R.string.haf_hint_target)
        viewModel.targetLocation.observe(viewLifecycleOwner) { stationDto: Location2? ->
            val tstr = stationDto?.name
            // Same fallback text and accessibility text as the start field, using the target hint.
            targetInput?.setText(tstr ?: StringUtils.concat(requireContext().getString(R.string.haf_hint_target), " (", requireContext().getString(R.string.x_required).lowercase(), ")"))
            targetInput?.contentDescription = if (StringUtils.isNullOrEmpty(tstr)) requireContext().getString(R.string.haf_hint_target) else StringUtils.concat(requireContext().getString(R.string.haf_hint_target), ":", tstr)
        }

        root.findViewById<DateTimeButton>(R.id.button_date)?.let {
            it.setOnClickListener(DateClickListener(this))
            val dateTime = viewModel.dateTime
            // Set at once from the current value, because observe delivers only after the view
            // lifecycle is started.
            it.text = formatDateTime(dateTime.value as DateTime2?, DateFormatType.NORMAL)
            dateTime.observe(viewLifecycleOwner) { value: Any? ->
                it.text = formatDateTime(value as DateTime2?, DateFormatType.NORMAL)
            }
        }

        root.findViewById<Button>(R.id.button_now)?.let {
            it.setOnClickListener(NowClickListener(this))
            // The 'now' button is hidden when a day offset applies or neither date nor time is shown
            val showNow = !(filter.dateOffsetMin >= 1 || (filter.hideDate && !filter.showTime))
            ViewUtils.setVisible(it, showNow)
        }

        root.findViewById<Button>(R.id.button_search)?.setOnClickListener(SearchClickListener(this))

        title = getString(R.string.haf_nav_title_tariffsearch)
        return root
    }

    /**
     * Null means no fixed time and shows the 'now' label. Otherwise hideDate together with
     * showTime gives the time only, showTime alone gives "date, time", and every other case gives
     * the date only. So hideDate without showTime still shows the date. The type affects only the
     * date part.
     */
    fun formatDateTime(dateTime: DateTime2?, type: DateFormatType): String {
        return if (dateTime != null) {
            if (filter.hideDate && filter.showTime) {
                DateTimeFormatter.getTimeString(dateTime.time, requireContext())
            } else {
                if (filter.showTime) "${DateTimeFormatter.getDateString(dateTime.date, requireContext(), type)}, ${DateTimeFormatter.getTimeString(dateTime.time, requireContext())}" else DateTimeFormatter.getDateString(dateTime.date, requireContext(), type)
            }
        } else {
            getString(R.string.haf_date_now)
        }
    }

    override fun onResume() {
        super.onResume()
        // The dialog cannot be cancelled and is shown again on every resume while the filter stays
        // invalid. OK dispatches back, which finishes the activity when the modal callback is
        // enabled.
        if(!filter.isValid) {
            val builder = AlertDialog.Builder(requireContext()).apply {
                setMessage(R.string.haf_tariffsearch_invalid_filter)
                setPositiveButton(R.string.haf_ok) { _, _ -> requireActivity().onBackPressedDispatcher.onBackPressed() }
                setCancelable(false)
            }
            builder.create().show()
        }
        // Auto-start runs only on the first resume, as long as the filter is valid.
        if (filter.autoStart && filter.isValid && !autoStarted) {
            autoStarted = true
            startSearch(true)
        }
    }

    /**
     * Each call starts a separate plain Thread, so repeated calls run tasks in parallel off the
     * main thread.
     */
    fun startSearch(withoutAutoStart : Boolean) {
        val task = TariffSearchTask(viewModel, filter, TariffSearchRequest(requireContext(), FragmentUtils.getNavigation(this), false, this, withoutAutoStart))
        Thread(task).start()
    }

    companion object {
        /**
         * Argument keys read in onAttach: the filter as a JsonParcel holding a TariffFilterString,
         * and a boolean modal flag that defaults to false.
         */
        const val  EXTRA_FILTER_STRING = "de.talnolor.tariff.tariffsearch.TariffListScreen.EXTRA_FILTER_STRING"
        const val  EXTRA_MODAL = "de.talnolor.tariff.tariffsearch.TariffListScreen.EXTRA_MODAL"
    }

}
