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
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import de.talnolor.android.R
import de.talnolor.app.debug.LogDetailsActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import java.io.File

/**
 * The log entry shown by [LogDetailsActivity]: a recording file of the [HciRecorder] in the app's private files,
 * named by the entry's id, split into the request (address and request batch) and the response.
 */
class LogDetailsViewModel(application: Application) : AndroidViewModel(application) {
    private var entry: HciRecorder.Result? = null
    private var entryId: String = ""

    private val _requestText = MutableStateFlow("")
    private val _responseText = MutableStateFlow("")

    /** The request of the entry: its address, then the request batch as indented JSON. */
    val requestText: StateFlow<String> = _requestText.asStateFlow()

    /** The response of the entry as indented JSON. */
    val responseText: StateFlow<String> = _responseText.asStateFlow()

    /** Reads the entry [logFileId]; a missing or unreadable file gives empty texts. */
    suspend fun loadLogEntry(logFileId: String) {
        entryId = logFileId
        val loaded = withContext(Dispatchers.IO) {
            val file = File(getApplication<Application>().filesDir, logFileId)
            if (logFileId.isEmpty() || !file.isFile) return@withContext null
            runCatching {
                HciSerializer.json.decodeFromString(HciRecorder.Result.serializer(), file.readText(Charsets.UTF_8))
            }.getOrNull()
        }
        entry = loaded
        _requestText.value = loaded?.let { requestOf(it, prettyJson) }.orEmpty()
        _responseText.value = loaded?.let { responseOf(it, prettyJson) }.orEmpty()
    }

    /**
     * Shares the entry's request and response as text through the system's share sheet; [compact] writes the
     * JSON on one line each. True, as the menu item is handled.
     */
    fun share(activity: Activity, compact: Boolean): Boolean {
        val json = if (compact) HciSerializer.json else prettyJson
        val text = entry?.let { "${requestOf(it, json)}\n\n${responseOf(it, json)}" }.orEmpty()
        val send = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, entryId)
            .putExtra(Intent.EXTRA_TEXT, text)
        activity.startActivity(Intent.createChooser(send, null))
        return true
    }

    private fun requestOf(result: HciRecorder.Result, json: Json): String = buildString {
        result.url?.let { appendLine(it) }
        result.request?.let { append(json.encodeToString(RequestBatch.serializer(), it)) }
    }

    private fun responseOf(result: HciRecorder.Result, json: Json): String =
        result.response?.let { json.encodeToString(ApiResponse.serializer(), it) }.orEmpty()

    private companion object {
        val prettyJson = Json(HciSerializer.json) { prettyPrint = true }
    }
}

/** Finds the tab bar of a [LogDetailsActivity]. */
class LogDetailsTabLayoutInitializer(private val activity: LogDetailsActivity) : () -> TabLayout {
    override fun invoke(): TabLayout = activity.findViewById(R.id.tabs_log_details)
}

/** Finds the pager of a [LogDetailsActivity]. */
class LogDetailsViewPagerInitializer(private val activity: LogDetailsActivity) : () -> ViewPager2 {
    override fun invoke(): ViewPager2 = activity.findViewById(R.id.pager_log_details_view)
}

/** Names the two tabs of the log details: the request, then the response. */
class LogTabConfigurationStrategy : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.setText(if (position == 0) R.string.haf_log_request_title else R.string.haf_log_response_title)
    }
}

/** A tab of the log details: one text of the activity's [LogDetailsViewModel], scrollable and selectable. */
abstract class LogTextTabFragment : Fragment() {
    protected val viewModel: LogDetailsViewModel by activityViewModels()

    protected abstract fun text(model: LogDetailsViewModel): StateFlow<String>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        val textView = TextView(context).apply {
            setTextIsSelectable(true)
            setPadding(padding, padding, padding, padding)
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                text(viewModel).collect { textView.text = it }
            }
        }
        return ScrollView(context).apply { addView(textView) }
    }
}

/** The request tab of the log details. */
class FirstTabFragment : LogTextTabFragment() {
    override fun text(model: LogDetailsViewModel) = model.requestText
}

/** The response tab of the log details. */
class SecondTabFragment : LogTextTabFragment() {
    override fun text(model: LogDetailsViewModel) = model.responseText
}
