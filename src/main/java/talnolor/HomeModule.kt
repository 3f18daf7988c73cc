package talnolor

/**
 * The modules of the home screen, in the order of their view builders; the config
 * (`HOME_MODULE`) and the stored settings name them by their constant names.
 */
enum class HomeModule {
    TAKEME, MAP, CUSTOMERLINK, NEARBY_DEPARTURES, FAVORITE_CONNECTIONS, CONNECTION_REQUEST,
    PLANNED_CONNECTIONS, ONE_FIELD_SEARCH, SIMPLE_SEARCH, TICKET_LINK_LIST, ACTIVE_CONNECTION,
    SHORTCUTS, RSS_TABS, RSS_0, RSS_1, RSS_2, RSS_3, NEARBY_POI, EOS_TICKETS;

    /** Whether a module is shown on the home screen or kept off it. */
    enum class State { VISIBLE, INVISIBLE }
}

/**
 * The module named [key], or null when no module has that name.
 */
fun parseHomeModule(key: String): HomeModule? = HomeModule.values().firstOrNull { it.name == key.trim() }
