package haf

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import de.talnolor.android.R
import de.talnolor.data.Abo
import de.talnolor.data.push.PushQueries
import de.talnolor.utils.PushUtils
import de.talnolor.utils.UiUtils
import kotlinx.coroutines.launch
import talnolor.BaseFragment
import talnolor.PushException
import talnolor.PushSubscribeContinuation
import talnolor.TalnolorException

/** The alert being set up or edited, shared by the screen that opens the editor and the editor. */
class PushEditViewModel : ViewModel() {
    var abo: Abo? = null
    var isSetup = false

    fun editAbo(abo: Abo, isSetup: Boolean) {
        this.abo = abo
        this.isSetup = isSetup
    }
}

/**
 * Sets up or edits an alert: the weekdays it repeats on and save, which sends it to the push
 * server and stores it; a stored alert also shows its messages. Subclasses add their own part ([layoutId]) above the weekdays.
 */
open class PushEditScreen : BaseFragment() {
    open val layoutId: Int = 0
    lateinit var viewModel: PushEditViewModel
    private var repeatSummary: TextView? = null
    private var saveButton: Button? = null

    /** The fragment result key the opener waits on; an empty bundle is sent there once the alert is saved. */
    val subscriptionTrigger: String? get() = arguments?.getString("PushEditScreen.SubscriptionTrigger")

    override fun onCreate(inst: Bundle?) {
        super.onCreate(inst)
        setTitle(R.string.haf_pushdialog_title)
        viewModel = ViewModelProvider(requireActivity())[PushEditViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.haf_screen_push_edit, container, false) as ViewGroup
        if (layoutId != 0) {
            inflater.inflate(layoutId, view.findViewById(R.id.push_edit_content), true)
        }
        bindViews(view)
        return view
    }

    open fun bindViews(content: ViewGroup) {
        val abo = viewModel.abo
        content.findViewById<TextView>(R.id.push_edit_header).text =
            getString(R.string.haf_push_interval_header, abo?.startLocationName, abo?.destinationLocationName)
        // a stored alert shows the messages received for it
        if (abo != null && !viewModel.isSetup) lifecycleScope.launch {
            content.findViewById<TextView>(R.id.push_edit_messages).text = PushQueries.query { getMessages(abo) }.joinToString("\n") { it.message }
        }
        val names = resources.getStringArray(R.array.haf_push_weekdays_text_short_array)
        val weekdays = content.findViewById<LinearLayout>(R.id.push_edit_weekdays)
        for (i in 0 until 7) {
            weekdays.addView(CheckBox(requireContext()).apply {
                text = names[i]
                isChecked = abo?.selectedWeekdays?.get(i) == true
                setOnCheckedChangeListener { _, checked ->
                    viewModel.abo?.selectedWeekdays?.set(i, checked)
                    updateRepeatSummary()
                }
            })
        }
        repeatSummary = content.findViewById(R.id.push_edit_repeat_summary)
        saveButton = content.findViewById<Button>(R.id.push_edit_save).apply {
            setOnClickListener { save() }
        }
        updateRepeatSummary()
        updateSaveButtonState()
    }

    fun updateRepeatSummary() {
        repeatSummary?.text = viewModel.abo?.let { PushUtils.getAddInfo(requireContext(), it) }
    }

    fun updateSaveButtonState() {
        saveButton?.isEnabled = viewModel.abo != null
    }

    private fun save() {
        val abo = viewModel.abo ?: return
        lifecycleScope.launch {
            try {
                PushSubscribeContinuation(this@PushEditScreen, abo).run()
            } catch (e: PushException) {
                UiUtils.showToast(context, e.message)
            } catch (e: TalnolorException) {
                UiUtils.showToast(context, e.message)
            }
        }
    }
}
