package talnolor

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import de.talnolor.android.R
import de.talnolor.app.menu.navigationactions.StackNavigationAction
import de.talnolor.data.history.History

/**
 * The configure step of a home-screen widget the user places (the widget info's `android:configure`): the widget shows
 * the departures of a stop picked in the app's location search, or the trips of one of the favourite connections. The
 * pick is stored as the widget's request ("widgetdata", by widget id), the widget is updated through its provider's
 * update broadcast and the home screen keeps it; left without a pick, the home screen drops the widget.
 */
class WidgetConfigureActivity : TalnolorBaseActivity() {
    private val widgetId: Int
        get() = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setResult(RESULT_CANCELED, Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId))
        setContentView(R.layout.haf_activity_main)
        screenNavigation = BackstackScreenNavigation(this, R.id.screen_container, arrayListOf(), listOf())
        supportFragmentManager.setFragmentResultListener(STOP_KEY, this) { _, result ->
            LocationSearchScreen.resultLocation(result)?.let { configure(StationRequestParams(it)) }
        }
        if (savedInstanceState == null) {
            screenNavigation.setStack(Choices)
        }
    }

    /** Makes [request] the widget's, has the widget updated and hands it to the home screen. */
    fun configure(request: RequestParams) {
        PreferenceStore.getMap("widgetdata").put(widgetId.toString(), request.toRequestString(0))
        sendBroadcast(
            Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setClass(this, TalnolorWidgetProvider::class.java)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(widgetId))
        )
        setResult(RESULT_OK, Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId))
        finish()
    }

    /** The configure step's one stack: the choices. */
    private object Choices : StackNavigationAction("widget_configure", R.string.widget_stationtable_description, 0) {
        override fun createScreen(activity: FragmentActivity): BaseFragment = ChoicesScreen()
    }

    /**
     * The choices: the departures of a stop (the location search opens), then each favourite connection
     * ("start → destination").
     */
    class ChoicesScreen : BaseFragment() {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            val list = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
            fun row(text: String, onClick: () -> Unit) =
                list.addView((inflater.inflate(android.R.layout.simple_list_item_1, list, false) as TextView).also {
                    it.text = text
                    it.setOnClickListener { onClick() }
                })
            row(getString(R.string.widget_stationtable_description)) {
                val configuration = LocationSearchConfiguration().apply {
                    hint = getString(R.string.haf_hint_station)
                    allowCurrentPosition = false
                }
                LocationSearchScreen.show(navigation, configuration, STOP_KEY)
            }
            val favorites = History.getConnectionRequestHistory().items.filter { it.isFavorite }.mapNotNull { it.data as? ConnectionRequestParams }
            for (favorite in favorites) {
                row(getString(R.string.histtab_request_row, favorite.start?.name, favorite.targetLocation?.name)) {
                    (requireActivity() as WidgetConfigureActivity).configure(favorite)
                }
            }
            return ScrollView(requireContext()).apply { addView(list) }
        }
    }

    private companion object {
        /** The location search's answer: the widget's stop. */
        const val STOP_KEY = "WidgetConfigureActivity.stop"
    }
}
