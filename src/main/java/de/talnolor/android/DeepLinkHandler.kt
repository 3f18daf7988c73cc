/*
 * Turns a deep-link URI's query parameters into app actions: loading a reconstructed or stored
 * connection, switching navigation stacks, building a journey request, opening a departure board,
 * the ticket shop or the map. Subclasses supply the name of the products parameter and a request
 * flag. The companion object's getQueryParameters produces the map that the handle methods read,
 * and its date, time and bounds parsers fill in the request values. Slow lookups run on background
 * threads while a progress dialog is shown. Screens are opened through navigator or a
 * MapPlannerLauncher.
 */
package de.talnolor.android

import android.app.Dialog
import android.net.Uri
import android.text.TextUtils
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import de.talnolor.app.AppPreferences
import de.talnolor.app.MainConfig
import de.talnolor.app.menu.NavigationActionProvider
import de.talnolor.app.menu.navigationactions.More
import de.talnolor.app.menu.navigationactions.StackNavigationAction
import de.talnolor.app.menu.navigationactions.StationTable
import de.talnolor.app.menu.navigationactions.TicketShop
import de.talnolor.maps.component.ZoomPositionBuilder
import de.talnolor.model.LocationType
import de.talnolor.model.Location2
import de.talnolor.model.Product
import de.talnolor.model.LocationRef
import de.talnolor.ticketing.TicketEosConnector
import de.talnolor.utils.AppUtils
import de.talnolor.utils.DateTimeUtils
import de.talnolor.utils.MoreScreenUtils
import de.talnolor.utils.StringUtils
import de.talnolor.utils.UiUtils
import talnolor.AppConfig2
import talnolor.BaseActivity
import talnolor.CancelThreadListener
import talnolor.ConnectionRequestParams
import talnolor.storageId
import de.talnolor.data.history.History
import kotlinx.datetime.LocalDate as Date2
import kotlinx.datetime.LocalDateTime as DateTime2
import talnolor.TalnolorBaseActivity
import talnolor.LoadConnectionTask
import kotlinx.datetime.LocalTime as LocalTimeValue
import talnolor.LocationLookupTask
import talnolor.MapContextHolder
import talnolor.MapPlannerLauncher
import talnolor.MapPlannerRequest
import talnolor.MapViewModelProvider
import talnolor.OptionsBuilder
import talnolor.RequestNavigator
import talnolor.ServiceRegistry
import talnolor.ShowProgressDialog
import talnolor.StationRequestParams
import java.util.Arrays
import java.util.HashMap

/**
 * Abstract handler of deep links.
 *
 * This class provides common functions for parsing deep links and shared functionality between deep links of
 * different formats.
 */
abstract class DeepLinkHandler(@JvmField val activity: TalnolorBaseActivity, @JvmField val navigator: MapContextHolder, @JvmField val uri: Uri) {

    /**
     * The same object as activity, typed as BaseActivity. It is used for string resources,
     * coordinate formatting, dialogs and toasts.
     */
    @JvmField
    val context: BaseActivity = activity

    /**
     * handleLocation cancels any dialog held here before it shows and stores a new one, so that
     * only one location lookup dialog stays open.
     */
    @JvmField
    var loadingDialog: AlertDialog? = null
    @JvmField
    var alertDialog: AlertDialog? = null

    /**
     * Name of the query parameter that buildJourneyRequest reads as a numeric products bitmask.
     * Each subclass chooses it.
     */
    abstract val productsKey: String

    abstract val isRequestEnabled: Boolean

    /**
     * Supports only the paths "recon" (reconstruction context in "ctx") and "storageRecon"
     * (history entry whose storageId matches "storageId"). A true result means loading was
     * started, not that it succeeded.
     */
    fun handlePushRequest(path: String, queryParameters: HashMap<String, String?>): Boolean {
        var params: ConnectionRequestParams? = null
        if ("recon" == path) {
            params = ConnectionRequestParams.fromReconstruction(queryParameters["ctx"])
        } else if ("storageRecon" == path) {
            val id = queryParameters["storageId"]
            // The stored connection is rebuilt from its reconstruction key; an unknown id is not handled.
            params = History.getStoredConnectionHistory().items.firstOrNull { it.data.storageId == id }
                ?.let { ConnectionRequestParams.fromReconstruction(it.data.reconstructionKey) }
        }
        // Reached for any other path, or when no stored history item matches the id. Nothing is
        // shown in that case.
        if (params == null) {
            return false
        }
        val dialogBuilder = AlertDialog.Builder(activity)
        dialogBuilder.setMessage(R.string.haf_push_load_connection)
        // The progress dialog is requested through ShowProgressDialog before the loading thread is
        // created and started.
        AppUtils.runOnUiThreadAndWait(ShowProgressDialog(this, dialogBuilder))

        Thread(LoadConnectionTask(this, params)).start()
        return true
    }

    /**
     * Looks the action up by tag first and falls back to lookup by key.
     */
    fun handleNavigationAction(key: String?): Boolean {
        var action = NavigationActionProvider.getActionByTag(key)
        if (action == null) {
            action = NavigationActionProvider.getActionByKey(key)
        }
        // Returning false for the current stack keeps the action from being executed again.
        if (action == null || action === navigator.currentStack) {
            // Navigation action with this key doesn't exist or is already shown.
            return false
        }
        action.execute(this.activity)
        return true
    }

    /**
     * Locations passed in take precedence. Only null arguments are filled from query parameters.
     * Then products, options, time, direction, mode and cluster are read, and the result is
     * launched in the map planner.
     */
    fun buildJourneyRequest(queryParameters: HashMap<String, String?>, inputFrom: Location2?, inputTo: Location2?,
                            inputVias: Array<Location2?>?) {
        val context = this.context
        var from = inputFrom
        var to = inputTo
        var vias = inputVias
        // Destination rules in order: ZCURRENT=1 gives the current position. Otherwise Z gives a
        // named location, typed by ZADR or ZPOI with ZID as its id. Otherwise ZKOORD with ZX and
        // ZY gives a coordinate, unless DB_MT_FEATURED is set. For example, Z=Main&ZPOI=1 yields a
        // POI named Main marked for refinement.
        if (to == null) {
            if ("1" == queryParameters["ZCURRENT"]) {
                val currentPositionText = context.getString(R.string.haf_current_position)
                to = Location2(currentPositionText, LocationType.CURRENT_POS)
            } else if (queryParameters.containsKey("Z")) {
                var name = queryParameters["Z"]
                var type = LocationType.STATION
                if ("1" == queryParameters["ZADR"]) {
                    type = LocationType.ADDRESS
                } else if ("1" == queryParameters["ZPOI"]) {
                    type = LocationType.POI
                }
                // An empty Z value is stored as null by getQueryParameters, so this throws.
                to = Location2(name!!, type)
                var id = queryParameters["ZID"]

                to = to.copy(extId = id, isToRefine = true)
            } else if ("1" == queryParameters["ZKOORD"] && queryParameters.containsKey("ZX") && queryParameters.containsKey("ZY") && !AppConfig2.instance.getBoolean("DB_MT_FEATURED", false)) {
                // Non-numeric coordinates throw NumberFormatException here, and nothing catches
                // it. LocationRef takes y first.
                val x = queryParameters["ZX"]!!.toInt()
                val y = queryParameters["ZY"]!!.toInt()
                var name: String?
                if (queryParameters.containsKey("ZNAME")) {
                    name = queryParameters["ZNAME"]
                } else {
                    val c = LocationRef(y, x)
                    name = StringUtils.formatCoordinates(context, c)
                }
                to = Location2(name!!, LocationType.COORDINATE)
                to = to.copy(geoPoint = LocationRef(y, x))
            } else {
                to = null
            }
        }
        // Origin rules mirror the destination's, except that SCURRENT=1 skips both branches and
        // falls through to the current-position default below.
        if (from == null) {
            if (queryParameters.containsKey("S") && "1" != queryParameters["SCURRENT"]) {
                var name = queryParameters["S"]
                var type = LocationType.STATION
                if ("1" == queryParameters["SADR"]) {
                    type = LocationType.ADDRESS
                } else if ("1" == queryParameters["SPOI"]) {
                    type = LocationType.POI
                }
                from = Location2(name!!, type)
                var id = queryParameters["SID"]

                from = from.copy(extId = id, isToRefine = true)
            } else if ("1" == queryParameters["SKOORD"] && "1" != queryParameters["SCURRENT"] && queryParameters.containsKey("SX") && queryParameters.containsKey("SY") && !AppConfig2.instance.getBoolean("DB_MT_FEATURED", false)) {
                val x = queryParameters["SX"]!!.toInt()
                val y = queryParameters["SY"]!!.toInt()
                val name = if (queryParameters.containsKey("SNAME")) queryParameters["SNAME"] else StringUtils.formatCoordinates(context, LocationRef(y, x))
                from = Location2(name!!, LocationType.COORDINATE)
                from = from.copy(geoPoint = LocationRef(y, x))
            }

            // With DB_MT_FEATURED set, a missing origin stays null, and positioning mode 100 is
            // chosen later.
            if (from == null && !AppConfig2.instance.getBoolean("DB_MT_FEATURED", false)) {
                val currentPositionText = context.getString(R.string.haf_current_position)
                from = Location2(currentPositionText, LocationType.CURRENT_POS)
            }
        }
        // Vias are filled only when none were passed and maxVias is positive. The array always has
        // maxVias slots, and unused slots stay null.
        if (vias == null && AppConfig2.instance.maxVias > 0) {
            val maxAllowedVias = AppConfig2.instance.maxVias
            vias = arrayOfNulls(maxAllowedVias)
            if (queryParameters.containsKey("V")) {
                // A single via in one "V" parameter
                // e.g.
                //          V=Name1
                vias[0] = Location2(queryParameters["V"]!!, LocationType.UNKNOWN).copy(isToRefine = true)

            } else if (queryParameters.containsKey("V1")) {
                // Multiple "V" parameters with incrementing number
                // e.g.
                //          V1=Name1&V2=Name2
                var i = 1
                // Example with maxVias 2 and V1, V2, V3 given: V1 and V2 are read, then the check
                // 3 <= 2 fails and V3 is ignored. A gap such as V1 then V3 stops after V1. An
                // empty V2 value throws on the non-null assertion.
                do {
                    val name = queryParameters["V$i"]!!

                    vias[i - 1] = Location2(name, LocationType.UNKNOWN).copy(isToRefine = true)
                    i++
                } while (queryParameters.containsKey("V$i") && i <= maxAllowedVias)
            }
        }
        var products: String? = null
        if (queryParameters.containsKey(productsKey)) {
            // Converts the numeric products value into a bit string of 14 characters, lowest bit first.
            var productsValue = Integer.valueOf(queryParameters[productsKey])
            // Example: a value of 5 becomes "10100000000000". Bits above the 14th are dropped, and
            // a missing or empty value makes Integer.valueOf throw.
            products = ""
            for (i in 0..13) {
                products = StringBuilder(products).append(productsValue and 1).toString()
                productsValue /= 2
            }
        }

        var bicycle = false
        var direct = false
        var wheelchair = false
        var lowf = false
        if (queryParameters.containsKey("journeyOptions")) {
            // Bit 1 is direct, bit 2 bicycle, bit 4 wheelchair and bit 8 lowf. For example, 5 sets
            // direct and wheelchair.
            val journeyOptions = Integer.parseInt(queryParameters["journeyOptions"])
            bicycle = journeyOptions and 0x2 == 0x2
            direct = journeyOptions and 0x1 == 0x1
            wheelchair = journeyOptions and 0x4 == 0x4
            lowf = journeyOptions and 0x8 == 0x8
        }

        // -1 marks "not given", so the option is put only when a value was supplied.
        var minChangeTime = -1
        if (queryParameters.containsKey("minChangeTime")) {
            minChangeTime = Integer.parseInt(queryParameters["minChangeTime"])
        }

        val time = parseDateTime(queryParameters)

        // Searches for departures unless timeSel is exactly "arrive".
        val searchForDeparture = !queryParameters.containsKey("timeSel") || "arrive" != queryParameters["timeSel"]

        // A mode that is missing or not a number stays 0. Only mode 1 opens location info.
        var mode = 0
        try {
            if (queryParameters.containsKey("mode")) {
                mode = Integer.parseInt(queryParameters["mode"]!!)
            }
        } catch (e: Exception) {
            // Do nothing...
        }

        // The initial overview is requested only when "start" is present and both ends are known.
        val showInitialOverview = queryParameters.containsKey("start") && from != null && to != null

        // The cluster is stored as the selected group only in a grouped mode with persistence
        // enabled. Otherwise it is ignored.
        if (queryParameters.containsKey("cluster")) {
            val `val` = AppConfig2.instance
            val cluster = queryParameters["cluster"]
            if (`val`.groupMode != MainConfig.GroupMode.UNGROUPED) {
                if (`val`.getBoolean("CONNECTION_GROUPS_PERSIST_SELECTED_GROUP", false)) {
                    AppPreferences.getInstance().setSelectedGroupId(cluster)
                }
            }
        }


        val params = ConnectionRequestParams.Builder()
        params.start = from
        params.targetLocation = to
        params.dateTime = time
        params.isDeparture = searchForDeparture
        if (vias != null) {
            // The list keeps the null slots of unused vias.
            params.viaLocations = ArrayList(Arrays.asList(*vias))
        }
        if (products != null) {
            params.product = Product.parse(products)
        }
        val opts = AppConfig2.instance.connectionRequestOptions
        val optionsBuilder = OptionsBuilder(opts, null)
        if (minChangeTime != -1) {
            optionsBuilder.put(minChangeTime, "minChangeTime")
        }
        optionsBuilder.put(bicycle, "bicycleCarriage")
        optionsBuilder.put(direct, "directConnection")
        // When a direct connection is requested but that option is unsupported, it is expressed as
        // a maximum of 0 changes instead.
        if (direct && !optionsBuilder.isSupported("directConnection")) {
            optionsBuilder.put(0, "maxChangeCount")
        }
        optionsBuilder.put(wheelchair, "wheelchair")
        optionsBuilder.put(lowf, "lowCost")
        params.options = optionsBuilder.build()

        val mapPlannerLauncher = MapPlannerLauncher.Builder()
        mapPlannerLauncher.params = params.build()
        val screenConfiguration = mapPlannerLauncher.screenConfiguration
        screenConfiguration.setShowInitialOverview(showInitialOverview)
        screenConfiguration.setOpenLocInfo(mode == 1)
        // Mode 100 applies when the origin is missing or is the current position. Mode 200 applies
        // when only the destination is missing. Otherwise no mode is set.
        if (from == null || from.type == LocationType.CURRENT_POS) {
            mapPlannerLauncher.setPositioningMode(100)
        } else if (to == null) {
            mapPlannerLauncher.setPositioningMode(200)
        }
        mapPlannerLauncher.launch(navigator)
    }

    /**
     * With a locationId, the location is looked up on a background thread behind a cancellable
     * progress dialog. Without one, X and Y bounds are read, and showMap falls back to the current
     * position when they are unusable.
     */
    fun handleLocation(queryParameters: HashMap<String, String?>): Boolean {
        val locationId = queryParameters["locationId"]
        if (locationId != null) {
            if (loadingDialog != null) {
                (loadingDialog as Dialog).cancel()
            }
            // The thread is created before the dialog so that the cancel listener can refer to it.
            // It is started only after the dialog is shown.
            val locationThread = Thread(LocationLookupTask(this, locationId))
            val dialogBuilder = AlertDialog.Builder(context)
            dialogBuilder.setView(de.talnolor.common.R.layout.haf_view_progress_indeterminate)
            dialogBuilder.setCancelable(true)
            dialogBuilder.setOnCancelListener(CancelThreadListener(locationThread))
            loadingDialog = dialogBuilder.show()
            locationThread.start()
            return true
        }
        // Else: special locations (current position, bounds) or standalone map
        var zpb: ZoomPositionBuilder? = null
        // parseBounds throws NullPointerException when X or Y is missing or empty, and
        // NumberFormatException when either is not numeric. Both are swallowed and leave zpb null.
        try {
            zpb = parseBounds(queryParameters)
        } catch (ignored: NullPointerException) {
        } catch (e: NumberFormatException) {
        }
        return showMap(zpb, null)
    }

    /* request generators */

    open fun handleDepartureBoard(queryParameters: HashMap<String, String?>) {
        // Departures are the default. Only boardType=arr requests arrivals, and only then does a
        // missing time default to now. For departures the time may stay null.
        var location: Location2? = parseInputLocation(queryParameters)
        var time: DateTime2? = parseDateTime(queryParameters)

        val searchForDeparture = !queryParameters.containsKey("boardType") || "arr" != queryParameters["boardType"]

        if (!searchForDeparture) {
            if (time == null) {
                time = DateTimeUtils.nowAsSystemDateTime()
            }
        }

        // The request is marked for execution only when "start" is present together with "input"
        // or "stationId".
        val request = queryParameters.containsKey("start") && (queryParameters.containsKey("input") || queryParameters.containsKey("stationId"))
        val params = StationRequestParams(location, time, searchForDeparture)
        val depScreenConfig = StationTable
        var anchor: StackNavigationAction = depScreenConfig
        // When the station table is configured in the More screen, More becomes the stack anchor.
        if (MoreScreenUtils.isScreenConfiguredInMoreScreen(depScreenConfig)) {
            anchor = More
        }
        navigator.setStack(anchor)
        RequestNavigator.navigate(navigator, params, request, false, false)
    }

    /**
     * Returns null without "input". Otherwise it returns a station named by "input" with "inputID"
     * as its id, marked for refinement. An empty "input" throws.
     */
    open fun parseInputLocation(queryParameters: HashMap<String, String?>): Location2? {
        var location: Location2? = null
        if (queryParameters.containsKey("input")) {
            val name = queryParameters["input"]
            val id = queryParameters["inputID"]
            location = Location2(name!!, LocationType.STATION)

            location = location.copy(extId = id, isToRefine = true)
        }
        return location
    }

    /**
     * Returns false when the EOS feature is disabled or no connector is registered. Otherwise it
     * switches to the TicketShop stack. "ticketList" opens the list, and any other scheme opens
     * the tickets screen type read from TICKETS_SHOW_SCREEN, default 1.
     */
    fun handleTicketShop(uriScheme: String): Boolean {
        if (ServiceRegistry.isEnabled(ServiceRegistry.Feature.EOS)) {
            val eosHandler = ServiceRegistry.get(TicketEosConnector::class.java)
            if (eosHandler != null) {
                navigator.setStack(TicketShop)
                if ("ticketList" == uriScheme) {
                    eosHandler.showTicketListScreen(activity, false)
                } else {
                    val ticketScreenTypeAsInt = AppConfig2.instance.getInt("TICKETS_SHOW_SCREEN", 1)
                    eosHandler.showTicketsScreen(activity, ticketScreenTypeAsInt)
                }
                return true
            }
        }
        return false
    }

    /**
     * MAP_PLANNER selects the planner or the map view model. In both, bounds win over location.
     * The result is false only when no map view model is available, in which case a toast is
     * shown.
     */
    fun showMap(zpb: ZoomPositionBuilder?, location: Location2?): Boolean {
        val useMapPlanner = AppConfig2.instance.getBoolean("MAP_PLANNER", false)
        val holder = this.navigator
        if (useMapPlanner) {
            val mapPlannerRequest = MapPlannerRequest()
            if (zpb != null) {
                mapPlannerRequest.zoomPosition = zpb
            } else if (location != null) {
                mapPlannerRequest.location = location
                mapPlannerRequest.useLocation = true
            }
            val mapPlannerLauncher = MapPlannerLauncher.Builder(mapPlannerRequest)
            mapPlannerLauncher.launch(holder)
        } else {
            val viewModel = MapViewModelProvider.get(activity, holder)
            if (viewModel == null) {
                UiUtils.showToast(context, R.string.haf_interapp_map_no_map, Toast.LENGTH_LONG)
                return false
            } else {
                if (zpb != null) {
                    viewModel.zoomToBuilder(zpb)
                } else if (location != null) {
                    viewModel.select(location, true, true)
                } else {
                    // No special bounds/location: Enable "My position" mode.
                    viewModel.select(null)
                    viewModel.zoomToBuilder(ZoomPositionBuilder().setZoomCurrentPosition(true))
                }
            }
        }
        return true
    }

    companion object {

        /**
         * Reads "date" as day.month.year. For example, "5.3.24" gives 2024-03-05, because years
         * below 100 get 2000 added. Fewer than three parts or non-numeric parts throw.
         */
        @JvmStatic
        fun parseDate(queryParameters: HashMap<String, String?>): Date2? {
            val dateString = queryParameters["date"] ?: return null
            val separatedDate = dateString.split(".")
            var year = Integer.parseInt(separatedDate[2])
            if (year < 100) {
                year += 2000
            }
            return Date2(year, Integer.parseInt(separatedDate[1]), Integer.parseInt(separatedDate[0]))
        }

        /**
         * Returns null only when both date and time are absent. A missing date becomes today and a
         * missing time becomes the current time. For example, time=14:30 alone gives today at
         * 14:30.
         */
        @JvmStatic
        fun parseDateTime(queryParameters: HashMap<String, String?>): DateTime2? {
            var date: Date2? = parseDate(queryParameters)
            val time = parseTime(queryParameters)
            val now = DateTimeUtils.nowAsSystemDateTime()
            if (date == null && time == null) {
                return null
            }
            if (date == null) {
                date = now.date
            }
            val dateTime = time ?: now.time
            return DateTime2(date, dateTime)
        }

        /**
         * Reads "time" as hour:minute with seconds set to zero. A third part such as ":15" is
         * ignored, and a value without ":" throws.
         */
        @JvmStatic
        fun parseTime(queryParameters: HashMap<String, String?>): LocalTimeValue? {
            val query = queryParameters["time"] ?: return null
            val separatedTime = query.split(":")
            return LocalTimeValue(Integer.parseInt(separatedTime[0]), Integer.parseInt(separatedTime[1]), 0, 0)
        }

        /**
         * Collects the query parameters of the given URI ('scheme://host/path?a=b' => (a, b)); empty values are
         * stored as null.
         */
        @JvmStatic
        fun getQueryParameters(uri: Uri): HashMap<String, String?> {
            // For a repeated name, Uri.getQueryParameter returns only the first value, so later
            // duplicates are dropped.
            val queryParameters = HashMap<String, String?>()
            for (name in uri.queryParameterNames) {
                val value = uri.getQueryParameter(name)
                if (TextUtils.isEmpty(value)) {
                    queryParameters[name] = null
                } else {
                    queryParameters[name] = value
                }
            }
            return queryParameters
        }

        /**
         * Uses Y and X as a single bounds point, passed y first to LocationRef. A missing, empty
         * or non-numeric value throws, which handleLocation catches.
         */
        @JvmStatic
        fun parseBounds(queryParameters: HashMap<String, String?>): ZoomPositionBuilder {
            val builder = ZoomPositionBuilder()
            val y = Integer.parseInt(queryParameters["Y"]!!)
            val x = Integer.parseInt(queryParameters["X"]!!)
            return builder.setBoundsValue(LocationRef(y, x))
        }
    }

}
