/*
 * Holds one fixed list of navigation actions. Tag and key lookups walk that list and return the
 * first match, so the list's order decides which action wins when a tag or key repeats.
 * BottomNavigationBuilder and MainNavigationHandler look actions up by tag, while moreScreen takes
 * every MoreScreenAction from the list in this order. The map entry is the only action built here,
 * with tag "map". mainStackAction always returns Home.
 */
package de.talnolor.app.menu

import de.talnolor.android.R
import de.talnolor.app.menu.navigationactions.EditTakeMeThere
import de.talnolor.app.menu.navigationactions.EmergencyContacts
import de.talnolor.app.menu.navigationactions.Events
import de.talnolor.app.menu.navigationactions.Faq
import de.talnolor.app.menu.navigationactions.Home
import de.talnolor.app.menu.navigationactions.Favorites
import de.talnolor.app.menu.navigationactions.FeedbackToProvider
import de.talnolor.app.menu.navigationactions.Info
import de.talnolor.app.menu.navigationactions.KidsConnection
import de.talnolor.app.menu.navigationactions.KidsConnectionOptions
import de.talnolor.app.menu.navigationactions.KidsFavorites
import de.talnolor.app.menu.navigationactions.KidsOnboarding
import de.talnolor.app.menu.navigationactions.Login
import de.talnolor.app.menu.navigationactions.Logout
import de.talnolor.app.menu.navigationactions.OpenIdLogin
import de.talnolor.app.menu.navigationactions.MapNavigationAction
import de.talnolor.app.menu.navigationactions.More
import de.talnolor.app.menu.navigationactions.MoreMenu
import de.talnolor.app.menu.navigationactions.MyTrain
import de.talnolor.app.menu.navigationactions.ConnectionSearch
import de.talnolor.app.menu.navigationactions.Dashboard
import de.talnolor.app.menu.navigationactions.DepartureQR
import de.talnolor.app.menu.navigationactions.MSPSupport
import de.talnolor.app.menu.navigationactions.NetworkMaps
import de.talnolor.app.menu.navigationactions.News
import de.talnolor.app.menu.navigationactions.OnTime
import de.talnolor.app.menu.navigationactions.Push
import de.talnolor.app.menu.navigationactions.Privacy
import de.talnolor.app.menu.navigationactions.SavedConnections
import de.talnolor.app.menu.navigationactions.TicketShop
import de.talnolor.app.menu.navigationactions.Settings
import de.talnolor.app.menu.navigationactions.StationTable
import de.talnolor.app.menu.navigationactions.TariffSearch
import de.talnolor.app.menu.navigationactions.SpfMaasHelpPage
import de.talnolor.app.menu.navigationactions.SpfMaasProfilePage
import talnolor.MainStackAction

/**
 * Knows every navigation action of the app and finds one by its tag or its tracking key.
 */
object NavigationActionProvider {
    /**
     * The app's navigation actions, in the order of its menu.
     */
    @JvmStatic
    val actions: List<NavigationAction> = listOf(
        More,
        TicketShop,
        News,
        StationTable,
        Events,
        NetworkMaps,
        MapNavigationAction("map", R.string.haf_nav_title_map, R.drawable.haf_menu_tripmap, null, "default"),
        Faq,
        MSPSupport,
        Info,
        Privacy,
        Settings,
        DepartureQR,
        MyTrain,
        MoreMenu,
        Login,
        Logout,
        OpenIdLogin,
        KidsConnection,
        KidsOnboarding,
        KidsFavorites,
        KidsConnectionOptions,
        EmergencyContacts,
        Favorites,
        SavedConnections,
        EditTakeMeThere,
        FeedbackToProvider,
        SpfMaasHelpPage,
        SpfMaasProfilePage,
        OnTime,
        Home,
        Push,
        TariffSearch,
        ConnectionSearch,
        Dashboard,
    )

    /**
     * The stack the app starts with: the home screen, the first entry of the bottom bar.
     */
    val mainStackAction: MainStackAction
        get() = Home

    /**
     * An unknown tag gives null. MainNavigationHandler then does nothing, and
     * BottomNavigationBuilder drops that bar entry.
     */
    @JvmStatic
    fun getActionByTag(tag: String?): NavigationAction? = actions.firstOrNull { it.tag == tag }

    /**
     * A null key returns null at once instead of matching the first action whose key is null. For
     * example, getActionByKey(null) is null even when actions without a key exist.
     */
    @JvmStatic
    fun getActionByKey(key: String?): NavigationAction? = key?.let { actions.firstOrNull { action -> action.key == it } }
}
