package talnolor

import androidx.annotation.StringRes
import de.talnolor.android.R

/**
 * The modules of the home screen, in the order of their view builders; the config
 * (`HOME_MODULE`) and the stored settings name them by their constant names.
 */
enum class HomeModule(@StringRes val title: Int) {
    TAKEME(R.string.haf_home_module_title_takeme), MAP(R.string.haf_home_module_title_map),
    CUSTOMERLINK(R.string.haf_home_module_title_customerlink), NEARBY_DEPARTURES(R.string.haf_home_module_title_nearby_departures),
    FAVORITE_CONNECTIONS(R.string.haf_home_module_title_favorite_connections), CONNECTION_REQUEST(R.string.haf_home_module_title_connection_request),
    PLANNED_CONNECTIONS(R.string.haf_home_module_title_planned_connections), ONE_FIELD_SEARCH(R.string.haf_home_module_title_one_field_search),
    SIMPLE_SEARCH(R.string.haf_home_module_title_simple_search), TICKET_LINK_LIST(R.string.haf_home_module_title_ticket_link_list),
    ACTIVE_CONNECTION(R.string.haf_home_module_title_active_connection), SHORTCUTS(R.string.haf_home_module_title_shortcuts),
    RSS_TABS(R.string.haf_home_module_title_rss_tabs), RSS_0(R.string.haf_home_module_title_rss_0), RSS_1(R.string.haf_home_module_title_rss_1),
    RSS_2(R.string.haf_home_module_title_rss_2), RSS_3(R.string.haf_home_module_title_rss_3), NEARBY_POI(R.string.haf_home_module_title_nearby_poi),
    EOS_TICKETS(R.string.haf_home_module_title_eos_tickets);

    /** The module's id in the config and the stored settings: its constant name. */
    val id: String
        get() = name

    /** Whether a module is shown on the home screen or kept off it. */
    enum class State { VISIBLE, INVISIBLE }
}

/**
 * The module named [key], or null when no module has that name.
 */
fun parseHomeModule(key: String): HomeModule? = HomeModule.values().firstOrNull { it.name == key.trim() }
