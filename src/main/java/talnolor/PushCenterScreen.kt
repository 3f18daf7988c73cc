package talnolor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import de.talnolor.android.R

/**
 * The push center (tag push): its pages in a pager; the alerts are refreshed from the push server
 * each time it or one of its pages shows, which its pages follow through the activity's [PushViewModel].
 */
class PushCenterScreen : BaseFragment() {
    lateinit var pushModel: PushViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.haf_nav_title_alerts)
        pushModel = ViewModelProvider(requireActivity())[PushViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = FrameLayout(requireContext()).apply { id = View.generateViewId() }
        val tabs = TabPagerController(this)
        tabs.setup(view, view.id, listOf(TabItem("subscriptions", R.string.haf_nav_title_alerts, 0, SubscriptionsFragment()),
            TabItem("history", R.string.haf_text_push_messages, 0, PushHistoryFragment())) +
            listOfNotNull(TabItem("channels", R.string.haf_push_channels_title, 0, PushChannelsFragment())
                .takeIf { AppSettings.instance.getBoolean("PUSH_ENABLE_CHANNEL_MANAGEMENT", false) }), false)
        // a page shown again loads anew (the history drops its rows while it is not shown)
        tabs.observeTabSelection(viewLifecycleOwner) { _, _ -> pushModel.update(false) }
        return view
    }

    override fun onResume() {
        super.onResume()
        pushModel.update(false)
    }
}
