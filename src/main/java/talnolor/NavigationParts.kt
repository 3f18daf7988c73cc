/*
 * Runs live navigation of a trip: a session stores it as the active connection, follows GPS fixes,
 * picks the section nearest to each fix and tells its listeners that section's number and the
 * section count. NavigationRegistry keeps the last started session but reports it as running only
 * while its navState is set, and starting a session stops any other running one. NavigationTexts
 * turns the listeners' 1-based number into the notification line, and the map screen's button
 * starts or stops the registry's session.
 */
package talnolor

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import de.talnolor.android.R
import de.talnolor.data.history.ConnectionHistoryRepository
import de.talnolor.data.history.History
import de.talnolor.model.Connection
import de.talnolor.model.LocationRef
import kotlinx.datetime.Clock
import kotlin.math.cos

enum class NavigationStatus { STARTED, PROGRESS, SECTION, STOPPED }

interface NavigationStateListener {
    fun onStatusChanged(status: NavigationStatus): Boolean
    fun onProgress(value: Int, total: Int)
}

/**
 * Live navigation of a trip: follows the device position and tells its listeners the
 * section travelled now (1-based) of the trip's sections; [NavigationService] shows it.
 */
class NavigationSession(context: Context, var connection: Connection?, var request: TalnolorRequestParams?) {
    /**
     * The application context, so a session kept in NavigationRegistry holds no activity.
     */
    private val context = context.applicationContext
    var navState = false
    var foreground = true
    var section = 0
        private set
    private val listeners = mutableListOf<NavigationStateListener>()
    /**
     * Kept as a field because stop must pass the same instance to removeUpdates.
     */
    private val locationListener = LocationListener { onPosition(LocationRef(it.latitude, it.longitude)) }

    /** Makes [connection] the active connection, follows the position and starts the navigation service. */
    fun start(connection: Connection, params: TalnolorRequestParams?) {
        this.connection = connection
        request = params
        History.getActiveConnectionRepository().put(ConnectionHistoryRepository.ConnectionData(params, connection, Clock.System.now()))
        // Another running session is stopped first, and navState is set before registering, so
        // current() returns this session right after.
        NavigationRegistry.current()?.takeIf { it !== this }?.stop()
        navState = true
        NavigationRegistry.session = this
        track()
        listeners.toList().forEach { it.onStatusChanged(NavigationStatus.STARTED) }
        context.startService(Intent(context, NavigationService::class.java))
    }

    /** Ends the navigation: the position is no longer followed and [NavigationService] ends. */
    fun stop() {
        // Clearing navState is enough for current() to report no navigation; the session stays in
        // the registry, so the map button can start it again.
        navState = false
        (context.getSystemService(Context.LOCATION_SERVICE) as LocationManager).removeUpdates(locationListener)
        listeners.toList().forEach { it.onStatusChanged(NavigationStatus.STOPPED) }
    }

    /**
     * The caller must hold the location permission, or requestLocationUpdates throws a
     * SecurityException; a minimum time and distance of 0 deliver every GPS fix, on the main
     * thread.
     */
    @SuppressLint("MissingPermission")
    fun track() {
        (context.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
            .requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0f, locationListener, Looper.getMainLooper())
    }

    fun onPosition(position: LocationRef) {
        val sections = connection?.sections ?: return
        // Example: with three sections and the second nearest, section becomes 1 and the listeners
        // get (2, 3).
        section = nearestSection(sections.map { it.departure.location.geoPoint to it.arrival.location.geoPoint }, position)
        listeners.toList().forEach { it.onProgress(section + 1, sections.size) }
    }

    fun addListener(listener: NavigationStateListener) {
        listeners += listener
    }

    fun removeListener(listener: NavigationStateListener) {
        listeners -= listener
    }

    companion object {
        /** The index of the stretch (from, to) nearest to [position]; stretches without points count as far. */
        @JvmStatic
        fun nearestSection(stretches: List<Pair<LocationRef?, LocationRef?>>, position: LocationRef): Int =
            stretches.indices.minByOrNull { i ->
                val (a, b) = stretches[i]
                // A stretch with a missing end never wins unless all ends are missing; on ties the
                // first index wins, and an empty list yields 0.
                if (a == null || b == null) Double.MAX_VALUE else distanceToStretch(position, a, b)
            } ?: 0

        /**
         * Scales the x differences by the cosine of the position's latitude, projects the position
         * onto the stretch with t kept in 0..1 and returns the squared distance to that point,
         * which ranks like the distance itself. With k = 1, a (0,0), b (10,0) and p (5,3) give t
         * 0.5 and 9; p (15,0) gives t 1 and 25. A zero-length stretch uses t 0, the distance to a.
         */
        private fun distanceToStretch(p: LocationRef, a: LocationRef, b: LocationRef): Double {
            val k = cos(Math.toRadians(p.latitude))
            val (bx, by) = (b.x - a.x) * k to (b.y - a.y).toDouble()
            val (px, py) = (p.x - a.x) * k to (p.y - a.y).toDouble()
            val length = bx * bx + by * by
            val t = if (length == 0.0) 0.0 else ((px * bx + py * by) / length).coerceIn(0.0, 1.0)
            val (dx, dy) = px - t * bx to py - t * by
            return dx * dx + dy * dy
        }
    }
}

/**
 * The stored session may be stopped; sessionFor reuses the running one only when the checksums are
 * equal, two null checksums included.
 */
object NavigationRegistry {
    var session: NavigationSession? = null

    /** The running navigation. */
    @JvmStatic
    fun current(): NavigationSession? = session?.takeIf { it.navState }

    /** The running navigation of [connection], or a new session for it. */
    @JvmStatic
    fun sessionFor(context: Context, connection: Connection?, request: TalnolorRequestParams?): NavigationSession =
        current()?.takeIf { it.connection?.checksum == connection?.checksum } ?: NavigationSession(context, connection, request)
}

/**
 * Expects section in 1..count, as onProgress gives it, and reads the arrival of sections[section -
 * 1].
 */
object NavigationTexts {
    /** The notification's line: the section travelled now of all, and where it goes. */
    @JvmStatic
    fun progress(context: Context, connection: Connection, section: Int, count: Int): String =
        context.getString(R.string.haf_navigation_progress, section, count, connection.sections[section - 1].arrival.location.name)
}

object NotificationIds {
    /**
     * Starts at 1000; getAndIncrement is atomic, so concurrent callers get distinct ids.
     */
    private val next = java.util.concurrent.atomic.AtomicInteger(1000)

    @JvmStatic
    fun next(): Int = next.getAndIncrement()
}

/** The map of a navigated trip (the details' navigate action, the navigation notification); its button starts and stops the navigation. */
class NavigationMapScreen : MapScreenFragment() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (requireArguments().getBoolean("de.talnolor.navigation.map.ARG_HIDE_START_STOP_BUTTON")) return
        val button = Button(requireContext())
        // The label follows current(), so it offers stop only while a navigation runs.
        val update = { button.setText(if (NavigationRegistry.current() != null) R.string.haf_navigate_stop else R.string.haf_navigate_start) }
        button.setOnClickListener {
            val session = NavigationRegistry.session
            // Uses the registry's session even when it is stopped, so a stopped trip restarts with
            // its connection and request; with no session a tap only refreshes the label.
            if (session?.navState == true) session.stop() else session?.connection?.let { session.start(it, session.request) }
            update()
        }
        update()
        (view as ViewGroup).addView(button, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
    }

    companion object {
        fun create() = NavigationMapScreen().apply {
            arguments = MapScreenFragment.createArguments("default").apply {
                // False here, so screens made by create show the start and stop button.
                putBoolean("de.talnolor.navigation.map.ARG_HIDE_START_STOP_BUTTON", false)
                putBoolean("de.talnolor.navigation.map.ARG_DETAILS_ACTION_AS_BACK", true)
                putString("de.talnolor.map.ARG_VIEWMODEL_SCOPE", "NavigationMapScreenScope")
            }
        }
    }
}
