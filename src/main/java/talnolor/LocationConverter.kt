/*
 * Converts HCI location items and the shared CommonData lookup tables they index into Location2
 * model objects. extractLocations collects the items of OK match, geo-position and search frames
 * and converts each through toLocation. toLocation hands the item to fillLocation with an empty
 * Location2 as dest. fillLocation resolves the item's index references (floors, info texts,
 * products, icon, grids, templates) against the lookup, and many fields fall back to dest's value
 * when the item or lookup supplies none. Status entries become LocationStatus objects, and
 * fromDataString with typeOf rebuilds a minimal location from an id string.
 */
package talnolor

import de.talnolor.model.DataGraph as FloorLevel
import de.talnolor.model.FloorEntry as FloorRoom
import de.talnolor.model.FloorInfo
import de.talnolor.model.SubGraph as FloorSection
import de.talnolor.model.DataGrid as GridInfo
import de.talnolor.model.Location2
import de.talnolor.model.LocationRef
import de.talnolor.model.LocationStatus
import de.talnolor.model.LocationTemplate
import de.talnolor.model.LocationTemplate.LocationTemplateType
import de.talnolor.model.LocationType
import de.talnolor.model.MapDisplayMode
import de.talnolor.model.Product
import de.talnolor.model.InfoText as TextInfo
import haf.LocationItem as HciLocation

/**
 * Keeps only frames with status OK and items that have coordinates, in the order first seen across
 * frames. With includeDuplicates false, a converted location is dropped when an earlier one has an
 * equal getLookupKey(), checked by a linear scan. For example, items A, B, A2 where A2 shares A's
 * key yield [A, B].
 */
fun extractLocations(response: ApiResponse, includeDuplicates: Boolean): ArrayList<Location2> {
    val location2s = arrayListOf<Location2>()
    if (response.elements.isEmpty()) return location2s
    // Becomes true once any OK frame is a geo-position result, and then the whole combined list is
    // sorted, including items from match or search frames.
    var isGeoResponse = false
    val okResponses = response.elements.filter { it.status === ResponseStatus.OK }
    for (frame in okResponses) {
        // Result types other than the three handled leave this null, so the frame is skipped.
        var hciLocations: Collection<HciLocation>? = null
        var lookup: CommonData? = null
        val result = frame.result
        if (result is LocMatchResult) {
            hciLocations = result.result.locations
            lookup = result.common
        } else if (result is LocGeoPosResult) {
            hciLocations = result.locations
            lookup = result.common
            isGeoResponse = true
        } else if (result is LocSearchResult) {
            hciLocations = result.locations
            lookup = result.common
        }
        if (hciLocations == null) continue
        for (loc in hciLocations) {
            if (loc.coordinates == null) continue
            val converted = toLocation(loc, lookup)
            if (includeDuplicates || location2s.isEmpty()) {
                location2s.add(converted)
            } else {
                var found = false
                for (existing in location2s) {
                    if (existing.getLookupKey() == converted.getLookupKey()) {
                        found = true
                        break
                    }
                }
                if (!found) location2s.add(converted)
            }
        }
    }
    // A single element needs no ordering.
    if (isGeoResponse && location2s.size > 1) {
        location2s.sortWith(LocationComparator())
    }
    return location2s
}

/**
 * Entries without text are skipped. Unrecognised status types count as VALID, the same as VA. The
 * entry's location is converted with the same CommonData as its lookup.
 */
fun toStatusEntries(common: CommonData): ArrayList<LocationStatus> {
    val locationStatuses = arrayListOf<LocationStatus>()
    for (entry in common.statusEntries) {
        val text = entry.text ?: continue
        var raStatus: RaStatus
        when (entry.statusType) {
            StatusType.UP -> raStatus = RaStatus.UPDATE
            StatusType.BR -> raStatus = RaStatus.BROKEN
            StatusType.VA -> raStatus = RaStatus.VALID
            else -> raStatus = RaStatus.VALID
        }
        var location: Location2? = null
        val hciLocation = entry.location
        if (hciLocation != null) {
            location = toLocation(hciLocation, common)
        }
        val status = LocationStatus(text, raStatus, location)
        locationStatuses.add(status)
    }
    return locationStatuses
}

/**
 * Unlike extractLocations, this also accepts details results. Any other result type, or a null
 * common, gives an empty list.
 */
fun ResponseWrapper.getStatusEntries(): List<LocationStatus> {
    val common: CommonData? =
        when (val result = this.result) {
            is LocDetailsResult -> result.common
            is LocMatchResult -> result.common
            is LocGeoPosResult -> result.common
            is LocSearchResult -> result.common
            else -> null
        }
    return common?.let { toStatusEntries(it) } ?: listOf()
}

fun toLocation(hciLocation: HciLocation, lookup: CommonData?): Location2 =
    fillLocation(hciLocation, lookup, Location2(), false)

/**
 * With initName true, dest.name is kept. Otherwise the item's name is used, and a null name
 * becomes "". The result is a new Location2, and dest is only read.
 */
fun fillLocation(
    hciLocation: HciLocation,
    lookup: CommonData?,
    dest: Location2,
    initName: Boolean
): Location2 {
    var name = if (initName) dest.name else (hciLocation.name ?: "")
    val extId = hciLocation.extId
    // Falls back to dest's accuracy when the item has no coordinates or no accuracy.
    val accuracy = hciLocation.coordinates?.accuracy?.toInt() ?: dest.accuracyInMeters
    val locationType =
        when (hciLocation.type) {
            HciLocationType.A -> LocationType.ADDRESS
            HciLocationType.P -> LocationType.POI
            HciLocationType.C -> LocationType.COORDINATE
            HciLocationType.S -> LocationType.STATION
            HciLocationType.HL -> LocationType.HAILING_POINT
            HciLocationType.MCP -> LocationType.MCP
            else -> LocationType.UNKNOWN
        }
    val coordinates = hciLocation.coordinates
    val floorInfo: FloorInfo?
    var geoPoint: LocationRef?
    if (coordinates != null) {
        // LocationRef takes y before x, the same order fromDataString uses.
        geoPoint = LocationRef(coordinates.y, coordinates.x)
        var floorLevels: List<FloorLevel> = emptyList()
        if (lookup != null) {
            // Each floor resolves through three tables: floorX into lineInfos, sectionX into
            // productInfos and viewX into formats. These use plain indexing rather than the
            // safeGet used further down.
            floorLevels = coordinates.floors.map { floorRef ->
                val level = lookup.lineInfos[floorRef.floorX]
                val floorSections = floorRef.sections.map { sectionRef ->
                    val section = lookup.productInfos[sectionRef.sectionX]
                    val floorRooms = sectionRef.views.map { viewRef ->
                        val view = lookup.formats[viewRef.viewX]
                        // Format codes: HAFASGEO 0, PLANAR 1, WGS_84 2, anything else -1.
                        val type = when (view.format) {
                            GeoFormat.HAFASGEO -> 0
                            GeoFormat.PLANAR -> 1
                            GeoFormat.WGS_84 -> 2
                            else -> -1
                        }
                        FloorRoom(view.name, view.index, view.text, view.data, type, level.index, section.index, level.name, section.name)
                    }
                    FloorSection(section.name, section.index, section.text, floorRooms, level.index)
                }
                FloorLevel(level.name, level.index, level.text, floorSections)
            }
        }
        // An empty result, either from no floors or from no lookup, keeps dest.floorInfo.
        floorInfo = floorLevels.takeIf(List<FloorLevel>::isNotEmpty)?.let { FloorInfo(it) } ?: dest.floorInfo
    } else {
        geoPoint = dest.geoPoint
        floorInfo = dest.floorInfo
    }
    // Only state M marks the location for refinement.
    val marker = hciLocation.state == HciLocationState.M
    val pm = hciLocation.pCls
    // A pCls of 0 keeps dest's mask. Other values are reinterpreted as unsigned, so -1 becomes
    // 4294967295.
    val productMask = if (pm == 0) dest.productMask else Product(pm.toUInt())
    val refs = hciLocation.rRefs
    var dataGrids = dest.dataGrids
    var provider = dest.provider
    var lIcon = dest.icon
    var infotexts = dest.infoTexts
    var interAppUrl = dest.interAppUrl
    // Starts at null instead of a dest value, so the hint comes only from this item's refs or
    // messages.
    var hintText: String? = null
    var msgs = dest.messages
    var mainStation = dest.mainMast
    var mapDtlPageModel = dest.extCont
    var mapMarkerContentStyleTemplateId = dest.mapMarkerContentStyleTemplateId
    var products = dest.products
    var childLoc: List<Location2> = dest.childLocations
    var trfRes = dest.tariff
    // Without a lookup, every field in this block keeps its dest value.
    if (lookup != null) {
        // infotexts are only replaced when the location references common infos
        val collectedInfotexts = mutableListOf<TextInfo>()
        // Only type o infos end up in the list. If every ref is type W, infotexts becomes an empty
        // list. Among W infos, a later non-empty text replaces an earlier one.
        refs.map {
            lookup.commonInfos[it]
        }.forEach { ci ->
            when (ci.type) {
                InfoTextType.o -> collectedInfotexts.add(TextInfo(ci.key, ci.value))
                InfoTextType.W -> hintText = ci.text.takeIf { it?.isNotEmpty() == true } ?: hintText
                else -> {}
            }
            infotexts = collectedInfotexts
        }
        msgs = toMessages(hciLocation.messages, lookup)
        // The first message that resolves to a W info with non-empty text overrides any hint found
        // in refs. The sequence stops at that match.
        hintText = hciLocation.messages.asSequence().map(LookupFunction(lookup)).firstOrNull {
            it?.type === InfoTextType.W && it.text?.isNotEmpty() == true
        }?.text ?: hintText
        // An empty pRefs keeps dest's products.
        products = hciLocation.pRefs.takeIf(List<Int>::isNotEmpty)?.map { prx ->
            lookup.productList[prx]
        }?.map {
            toProduct(it, lookup)
        } ?: products
        lookup.stopNames.safeGet(hciLocation.icoX)?.let {
            lIcon = StopIcons.toIcon(it, null, lookup)
        }
        // Grids are rebuilt only when the item has grids and dest has no grid named "OH" or "S",
        // so such existing grids survive. Each cell takes the value of the item's last
        // non-negative info ref, so refs [-1, 3, 7, -1] give info 7. Items with no non-negative
        // ref, or with a row or column outside the grid, are ignored.
        if (hciLocation.grids.isNotEmpty() && dataGrids.any { it.name == "OH" }.not() && dataGrids.any { it.name == "S" }.not()) {
            dataGrids = hciLocation.grids.map { grid ->
                val gridInfo = GridInfo(
                    grid.type.toString(),
                    grid.rows,
                    grid.columns,
                    grid.title
                )
                for (item in grid.items) {
                    val pos = item.infoRefs.lastOrNull { it >= 0 }
                    if (pos != null) {
                        val value = lookup.commonInfos[pos].value
                        if (item.row >= 0 && item.row < gridInfo.cells.size &&
                            item.column >= 0 && item.column < gridInfo.cells[item.row].size
                        ) {
                            gridInfo.cells[item.row][item.column] = value
                        }
                    }
                }
                gridInfo
            }
        }
        val mcpData = hciLocation.mcpData
        if (mcpData != null) {
            // Each MCP field keeps its dest value when the MCP data leaves it null.
            mapDtlPageModel =
                mcpData.connectionSection?.let { it.toPageModel(lookup) } ?: mapDtlPageModel
            provider = mcpData.provider ?: provider
            interAppUrl = mcpData.interAppUrl ?: interAppUrl
        }
        // Only an item that is not itself a main mast resolves its main mast, recursively through
        // toLocation.
        if (!hciLocation.isMainMast) mainStation =
            lookup.locations.safeGet(hciLocation.mMastLocX)?.let { toLocation(it, lookup) } ?: mainStation
        // The dest id is kept when the index does not resolve or the template's id is null.
        mapMarkerContentStyleTemplateId =
            lookup.mapStyleTemplates.safeGet(hciLocation.mapMrkCntStyX)
                ?.let {
                    if (it.id != null)
                        it.id
                    else
                        mapMarkerContentStyleTemplateId
                }
                ?: mapMarkerContentStyleTemplateId
    }
    // Child locations are converted recursively even without a lookup. An empty list keeps dest's
    // children.
    childLoc = hciLocation.childLocs.takeIf(List<HciLocation>::isNotEmpty)?.map {
        toLocation(it, lookup)
    } ?: childLoc
    hciLocation.trfRes?.let { trfRes = it.toTripResult(hciLocation.ovwTrfRefs, null, lookup) }
    // Only the three listed template ids produce a template. Other ids, or a missing lookup, leave
    // contentStyle null. Template data collects the values of the listed keys from refs in
    // LinkedHashMap insertion order, and a repeated key keeps its last value.
    val mapDetailsTemplate =
        lookup?.mapStyleTemplates.safeGet(hciLocation.mapDtlCntStyX)?.id
            .let {
                when (it) {
                    "TPL_DEF_PLACE" -> LocationTemplateType.STATION
                    "TPL_DEF_POI" -> LocationTemplateType.POI
                    "TPL_DEF_BOOKEE" -> LocationTemplateType.BOOKEE
                    else -> null
                }
            }?.let { templateType ->
                val templateData = LinkedHashMap<String, String>()
                for (index in refs) {
                    val ci = lookup?.commonInfos.safeGet(index) ?: continue
                    val key = ci.key ?: continue
                    when (key) {
                        "CURRENTLY_AVAILABLE_BOOKEES",
                        "EXPECTED_RANGE_IN_METER",
                        "SLOT_COUNT",
                        "SLOT_COUNT_CHARGER",
                        "CHARGE_LEVEL",
                        "AVAILABLE_SLOTS",
                        "AVAILABLE_SLOTS_CHARGER",
                        "PRICING_DESCRIPTION",
                        "IMAGE_LINK",
                        "WW",
                        "TE",
                        "BT",
                        "OP",
                        "MA" ->
                            ci.value?.let { v -> templateData[key] = v }
                        else -> {}
                    }
                }
                LocationTemplate(templateType, templateData)
            }
    // EXP and INT expand, while COL and HIDE collapse. A missing lookup, template or state also
    // collapses.
    val displayState =
        lookup?.mapStyleTemplates.safeGet(hciLocation.mapDtlCntStyX)?.displayState
            .let {
                when (it) {
                    MapDisplayState.EXP, MapDisplayState.INT ->
                        MapDisplayMode.EXPANDED
                    MapDisplayState.COL, MapDisplayState.HIDE ->
                        MapDisplayMode.COLLAPSED
                    else ->
                        null
                }
            } ?: MapDisplayMode.COLLAPSED

    // isMapSelectable always comes from dest. serviceAreaQuery uses the first geo area of type
    // GEO_SVCAREA, or dest's query when there is none.
    return Location2(
        name = name, type = locationType, geoPoint = geoPoint, remoteId = hciLocation.lid, provider = provider, distance = hciLocation.dist,
        accuracyInMeters = accuracy, extId = extId, isToRefine = marker, icon = lIcon, productMask = productMask, infoTexts = infotexts,
        interAppUrl = interAppUrl, dataGrids = dataGrids, messages = msgs, mainMast = mainStation, tariff = trfRes,
        extCont = mapDtlPageModel, description = hciLocation.descr, contentStyle = mapDetailsTemplate, mapDisplayMode = displayState,
        mapMarkerContentStyleTemplateId = mapMarkerContentStyleTemplateId, isMapSelectable = dest.isMapSelectable, products = products,
        childLocations = childLoc, floorInfo = floorInfo,
        serviceAreaQuery = hciLocation.extContents.mapNotNull { it.geoArea }.find { "GEO_SVCAREA" == it.type.toString() }?.query
            ?: dest.serviceAreaQuery
    )
}

/** The location that the fields of its data string, the HCI location id (`A=1@O=Main St@X=7000000@Y=51000000@L=123@`), describe; it keeps [data] as its remote id. */
fun fromDataString(data: String): Location2 {
    // Pieces without '=' are dropped. The key is the text before the first '=', so "O=a=b" gives O
    // to "a=b". A repeated key keeps its last value.
    val fields = data.split('@').filter { '=' in it }.associate { it.substringBefore('=') to it.substringAfter('=') }
    val x = fields["X"]?.toIntOrNull()
    // geoPoint is set only when both X and Y parse as Int, so "7.5" or a missing field leaves it
    // null.
    val y = fields["Y"]?.toIntOrNull()
    return Location2(
        name = fields["O"] ?: "",
        type = fields["A"]?.toIntOrNull()?.let(::typeOf) ?: LocationType.UNKNOWN,
        geoPoint = if (x != null && y != null) LocationRef(y, x) else null,
        extId = fields["L"],
        remoteId = data,
    )
}

/** The location type of an HCI type code: 1 station, 2 address, 4 point of interest. */
fun typeOf(code: Int): LocationType = when (code) {
    1 -> LocationType.STATION
    2 -> LocationType.ADDRESS
    4 -> LocationType.POI
    else -> LocationType.UNKNOWN
}
