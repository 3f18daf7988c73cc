package de.talnolor.main

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import de.talnolor.android.BuildConfig
import de.talnolor.android.InterAppLinkHandler
import de.talnolor.android.R
import de.talnolor.android.UniversalLinkHandler
import de.talnolor.app.menu.MainNavigationHandler
import de.talnolor.app.menu.NavigationActionProvider
import de.talnolor.app.menu.TalnolorBottomNavigationProvider
import de.talnolor.app.menu.actions.ShowTicketsMenuAction
import de.talnolor.app.menu.navigationactions.StackNavigationAction
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import talnolor.BackstackScreenNavigation
import talnolor.BaseStartupTask
import talnolor.IntentHandler2
import talnolor.MainStackAction
import talnolor.MenuAction
import talnolor.OptInDialogCheck
import talnolor.ScreenTracker
import talnolor.ServerInfoTask
import talnolor.ServiceRegistry
import talnolor.TalnolorBaseActivity
import talnolor.IntentHandlerHost
import talnolor.MapContextHolder
import de.talnolor.data.Abo
import de.talnolor.data.ConnectionPushAbo
import de.talnolor.data.push.PushQueries
import talnolor.PushAboController
import talnolor.PushAboHandler
import talnolor.PushScreenSetup

/**
 * The main activity. It shows the screens of the app's stacks and handles the intents that the
 * app sends to itself.
 */
open class TalnolorApp : TalnolorBaseActivity(), ScreenTracker, IntentHandlerHost {
    private val navigationMenu = TalnolorBottomNavigationProvider()
    private val ticketsMenuAction = ShowTicketsMenuAction(this)
    private val qrDepartures = QrDepartureHandler(this)

    /**
     * The shown screen's handler of the intents that come back to the app, such as a sign-in's redirect.
     */
    override var intentHandler: IntentHandler2? = null
    private val startupSteps = Job()

    /** Done once the start-up steps (the server-info sync among them) have run. */
    val startup: Job get() = startupSteps

    override val mapContext: MapContextHolder get() = screenNavigation

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.haf_activity_main)
        screenNavigation = BackstackScreenNavigation(this, R.id.screen_container, arrayListOf(), listOf())
        supportFragmentManager.addOnBackStackChangedListener { screenNavigation.currentStack?.let { navigationMenu.updateSelectedItem(it.tag) } }
        navigationMenu.getNavigationMenu(this, MainNavigationHandler(this))?.let {
            findViewById<ViewGroup>(R.id.navigation_menu_container).addView(it)
        }
        if (savedInstanceState == null) {
            // Another app's tariff search shows its own stack; every other start shows the main stack first.
            if (isNotTariffSearchAction()) {
                showStack(getMainStackAction())
            }
            handleIntent(intent)
            runStartupTasks()
        } else {
            startupSteps.complete()
        }
    }

    /**
     * Runs the start-up steps one after the other, while the activity lives.
     */
    private fun runStartupTasks() {
        val tasks = listOf<BaseStartupTask>(OptInDialogCheck(this), ServerInfoTask(this))
        lifecycleScope.launch {
            tasks.forEach { it.run() }
        }.invokeOnCompletion { startupSteps.complete() }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        intentHandler?.handle(this, intent)
        handleIntent(intent)
    }

    override fun clearIntentHandler() {
        intentHandler = null
    }

    /**
     * With mobile tickets, every screen offers the tickets in the toolbar.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        if (ServiceRegistry.isEnabled(ServiceRegistry.Feature.EOS)) {
            ticketsMenuAction.addToMenu(menu)
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        MenuAction.runSelectedAction(listOf(ticketsMenuAction), item) || super.onOptionsItemSelected(item)

    private fun handleIntent(intent: Intent) {
        if (handleTariffSearchIntent()) {
            return
        }
        when (intent.action) {
            StackNavigationAction.ACTION_SHOW_STACK -> showTag(intent.getStringExtra(StackNavigationAction.EXTRA_STACK))
            // A tapped push notification: a news message opens the news, a line message the traffic situation
            // page (where line alerts are set), an alert's message the alert (the details of a trip alert's trip,
            // as the push center's tap opens them) or its messages (the alert's own screen), every other one (or an
            // alert not in the push store) the push center.
            "de.talnolor.notification.NotificationAction.SHOW_RSS_NOTIFICATION" -> showTag("news")
            "de.talnolor.notification.NotificationAction.SHOW_LINE_NOTIFICATION" -> showTag("ontime")
            "de.talnolor.notification.NotificationAction.SHOW_CONNECTION_DETAILS" -> lifecycleScope.launch {
                val abo = PushQueries.query { intent.getStringExtra(Abo.INTENT_EXTRA_SID)?.let { getAbo(it.removePrefix("+")) } }
                abo?.let { PushAboHandler(it).openDetails(this@TalnolorApp, screenNavigation) } ?: showTag("push")
            }
            "de.talnolor.notification.NotificationAction.SHOW_SUBSCRIPTION_MESSAGES" -> lifecycleScope.launch {
                val id = intent.getStringExtra(Abo.INTENT_EXTRA_SID)?.removePrefix("+")
                if (id == null || !PushScreenSetup.showStored(this@TalnolorApp, id)) showTag("push")
            }
            "de.talnolor.notification.NotificationAction.SHOW_PUSH_CENTER" -> showTag("push")
            ACTION_DEPARTURE_QR -> qrDepartures.requestScan()
            // a trip alert's alternatives (the notification's action); an unknown alert opens the push center
            "de.talnolor.notification.NotificationAction.SHOW_ALTERNATIVES" -> lifecycleScope.launch {
                val abo = PushQueries.query { intent.getStringExtra(Abo.INTENT_EXTRA_SID)?.let { getAbo(it.removePrefix("+")) } } as? ConnectionPushAbo
                abo?.let { PushAboController(this@TalnolorApp, it).search(PushAboHandler(it).AlternativesLoadListener(this@TalnolorApp, screenNavigation)) } ?: showTag("push")
            }
            "de.talnolor.android.action.SHOW_NAVIGATION" -> screenNavigation.show(talnolor.NavigationMapScreen.create(), 7)
            Intent.ACTION_VIEW -> intent.data?.let(::handleLink)
        }
    }

    /**
     * A link: one in the app's own scheme from another app, or a universal (web) link.
     */
    private fun handleLink(uri: Uri) {
        if (uri.scheme == BuildConfig.TALNOLOR_INTERAPP_SCHEME) {
            InterAppLinkHandler(this, screenNavigation, uri).isRequestEnabled
        } else if (uri.scheme == "https" || uri.scheme == "http") {
            UniversalLinkHandler(this, screenNavigation, uri).isRequestEnabled
        }
    }

    private fun showTag(tag: String?) {
        val action = NavigationActionProvider.getActionByTag(tag)
        if (action is MainStackAction) {
            showStack(action)
        } else {
            action?.execute(this)
        }
    }

    override fun onPermissionsResult(grants: Map<String, Boolean>) {
        qrDepartures.onPermissionsResult(grants)
    }

    /**
     * Shows the stack and marks its entry in the menus.
     */
    private fun showStack(action: MainStackAction) {
        screenNavigation.setStack(action)
        navigationMenu.onItemSelected(applicationContext, action.tag)
    }

    /**
     * Handles an intent of another app that opens the tariff search; the main activity has none.
     */
    open fun handleTariffSearchIntent(): Boolean = false

    open fun isNotTariffSearchIntent(): Boolean = true

    open fun isNotTariffSearchAction(): Boolean = true

    companion object {
        /** Opens the QR scanner for a stop's departures. */
        const val ACTION_DEPARTURE_QR = "de.talnolor.actions.DEPARTURE_QR"
    }
}
