package talnolor

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import de.talnolor.android.R
import de.talnolor.app.debug.LogDetailsActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import java.io.File

/**
 * The log entry that a [LogDetailsActivity] shows: a recording of the [HciRecorder] in the app's private
 * files, named by its id, as the request (address and request batch) and the response.
 */
class LogDetailsViewModel(application: Application) : AndroidViewModel(application) {
    private var entryId: String = ""
    private var entry: HciRecorder.Result? = null

    private val _requestText = MutableLiveData("")
    private val _responseText = MutableLiveData("")

    /** The request of the loaded entry: the address asked, then the request batch as JSON. */
    val requestText: LiveData<String> = _requestText

    /** The response of the loaded entry as JSON. */
    val responseText: LiveData<String> = _responseText

    /** Reads the entry [logFileId] off the main thread; a missing or unreadable file leaves both texts empty. */
    suspend fun loadLogEntry(logFileId: String) {
        entryId = logFileId
        val loaded = withContext(Dispatchers.IO) {
            val file = File(getApplication<Application>().filesDir, logFileId)
            if (logFileId.isEmpty() || !file.isFile) {
                null
            } else {
                runCatching {
                    HciSerializer.json.decodeFromString(HciRecorder.Result.serializer(), file.readText(Charsets.UTF_8))
                }.getOrNull()
            }
        }
        entry = loaded
        _requestText.value = loaded?.let { requestText(it, prettyJson) }.orEmpty()
        _responseText.value = loaded?.let { responseText(it, prettyJson) }.orEmpty()
    }

    /**
     * Shares the loaded entry as text through the system's chooser; [compact] writes each JSON on one line.
     * Returns true: the menu item is handled.
     */
    fun share(activity: Activity, compact: Boolean): Boolean {
        val json = if (compact) HciSerializer.json else prettyJson
        val text = entry?.let { requestText(it, json) + "\n\n" + responseText(it, json) }.orEmpty()
        val send = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, entryId)
            .putExtra(Intent.EXTRA_TEXT, text)
        activity.startActivity(Intent.createChooser(send, null))
        return true
    }

    private fun requestText(result: HciRecorder.Result, json: Json): String = buildString {
        result.url?.let { appendLine(it) }
        result.request?.let { append(json.encodeToString(RequestBatch.serializer(), it)) }
    }

    private fun responseText(result: HciRecorder.Result, json: Json): String =
        result.response?.let { json.encodeToString(ApiResponse.serializer(), it) }.orEmpty()

    private companion object {
        val prettyJson = Json(HciSerializer.json) { prettyPrint = true }
    }
}

/** Looks up the tab bar of a [LogDetailsActivity]. */
class LogDetailsTabLayoutInitializer(private val activity: LogDetailsActivity) : () -> TabLayout {
    override fun invoke(): TabLayout = activity.findViewById(R.id.tabs_log_details)
}

/** Looks up the pager of a [LogDetailsActivity]. */
class LogDetailsViewPagerInitializer(private val activity: LogDetailsActivity) : () -> ViewPager2 {
    override fun invoke(): ViewPager2 = activity.findViewById(R.id.pager_log_details_view)
}

/** Titles the two log tabs: the request, then the response. */
class LogTabConfigurationStrategy : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.setText(if (position == 0) R.string.haf_log_request_title else R.string.haf_log_response_title)
    }
}

/** A tab of the log details: one text of the activity's [LogDetailsViewModel], scrollable and selectable. */
abstract class LogTextTabFragment : Fragment() {
    private val viewModel: LogDetailsViewModel by activityViewModels()

    protected abstract fun text(model: LogDetailsViewModel): LiveData<String>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        val textView = TextView(context)
        textView.setTextIsSelectable(true)
        textView.setPadding(padding, padding, padding, padding)
        text(viewModel).observe(viewLifecycleOwner) { textView.text = it }
        return ScrollView(context).apply { addView(textView) }
    }
}

/** The request tab of the log details. */
class FirstTabFragment : LogTextTabFragment() {
    override fun text(model: LogDetailsViewModel): LiveData<String> = model.requestText
}

/** The response tab of the log details. */
class SecondTabFragment : LogTextTabFragment() {
    override fun text(model: LogDetailsViewModel): LiveData<String> = model.responseText
}
