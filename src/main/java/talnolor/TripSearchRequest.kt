/*
 * Models a trip-search request as a kotlinx.serialization class whose constructor parameters are
 * all mutable properties, most with defaults, so a caller only has to supply the departure and
 * arrival location lists. The file-level UseSerializers annotation makes every LocationItem
 * property here (depLocL, arrLocL and prefLocL) use HciLocationSerializer without per-field
 * annotations. While the object is being built, the init block hands references to selected
 * properties, each with a list of version identifiers, to HciVersionCompat. After that, callers
 * change fields directly or through the small setter-style methods at the end, each of which
 * overwrites one property.
 */
@file:UseSerializers(HciLocationSerializer::class)

package talnolor

import haf.LocationItem
import haf.LocationItem.HciLocationSerializer
import talnolor.HciVersionCompat.clearForVersions
import talnolor.HciVersionCompat.setForVersions as defaultForVersions
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.UseSerializers

/**
 * The SerialName string is the name kotlinx.serialization records for this class, and polymorphic
 * serialization writes it as the type discriminator if the request is serialized as a BaseRequest.
 */
@Serializable
@SerialName("de.talnolor.hci.model.HCIServiceRequest_TripSearch")
class TripSearchRequest(
    var antiViaLocL: List<AntiViaLocation> = emptyList(),
    var arrLocL: List<LocationItem>,
    var backPreselectionL: List<GisGraph> = emptyList(),
    var blockedEdgeL: List<BlockedEdge> = emptyList(),
    var depLocL: List<LocationItem>,
    var ecoParams: EcoParams? = null,
    var frontPreselectionL: List<GisGraph> = emptyList(),
    var gisFltrL: List<GisFilter> = emptyList(),
    var gisLocL: List<GisLocation> = emptyList(),
    var gisPrefLocL: List<PrefGisLocation> = emptyList(),
    var jnyFltrL: List<JourneyFilter> = emptyList(),
    var outReconL: List<SearchContext> = emptyList(),
    var prefLocL: List<LocationItem> = emptyList(),
    var retReconL: List<SearchContext> = emptyList(),
    var searchContext: SearchContext? = null,
    var trfReq: TrfReq? = null,
    var viaLocL: List<ViaLoc> = emptyList(),
    var allowEquiTypeF: Boolean = true,
    var bfAndroidEnd: String? = null,
    var bfAndroidStart: String? = null,
    var bfIOSEnd: String? = null,
    var bfIOSStart: String? = null,
    var cFGZ: Int = 10,
    var cFLZ: Int = 10,
    var cMZE: Int = 720,
    var cNRA: Int = 5,
    var cNUH: Int = 5,
    var cNUMH: Int = 5,
    var cNVOR: Int = 5,
    var cOFFERR: Int = 15,
    var cRFRA: Int = 10,
    var cTFS: Int = 0,
    var cVLKURZ: Int = 10,
    var cVLMITTEL: Int = 120,
    var chgTimeProfile: ChgTimeProfile = ChgTimeProfile.STD,
    var ctxScr: String? = null,
    var disableDurOpt: Boolean = false,
    var economic: Boolean = false,
    var einfachRaus: Boolean = false,
    var extChgTime: Int = 0,
    var freq: Int? = null,
    var getAltCoordinates: Boolean = false,
    var getAnnotations: Boolean = false,
    var getEco: Boolean = false,
    var getEcoCmp: Boolean = false,
    var getIST: Boolean = false,
    var getIV: Boolean = false,
    var getJourneyBounds: Boolean = false,
    var getLastPass: Boolean = false,
    var getPT: Boolean = true,
    var getPasslist: Boolean = false,
    var getPolyline: Boolean = false,
    var getSimpleTrainComposition: Boolean = false,
    var getTariff: Boolean = true,
    var getTrafficMsg: Boolean = true,
    var getTrainComposition: Boolean = false,
    var indoor: Boolean = false,
    var label: String? = null,
    var liveSearch: Boolean = false,
    var maxChg: Int = 1000,
    var maxChgTime: Int = -1,
    var minChgTime: Int = -1,
    var numB: Int = 0,
    var numF: Int = 3,
    var outDate: String? = null,
    var outFrwd: Boolean = true,
    var outPeriod: Int = 0,
    var outTime: String? = null,
    var period: Int = 0,
    var periodCombine: Boolean = false,
    var periodCombineDep: Boolean = false,
    var periodCombineProducts: Boolean = false,
    var periodMaxCons: Int = -1,
    var polySplitting: Boolean = false,
    var program: String? = null,
    var pt: PtType = PtType.STD,
    var retDate: String? = null,
    var retFrwd: Boolean = true,
    var retPeriod: Int = 0,
    var retTime: String? = null,
    var rmvDistributionChannel: String? = null,
    var sotRequest: Boolean = false,
    var supplChgTime: Int = -1,
    var ushrp: Boolean = false,
    var withICTAlternatives: Boolean = false
) : BaseRequest() {
    // Registers version-dependent handling of these fields for the listed HCI versions
    init {
        // Each call passes a bound property reference, so HciVersionCompat reaches this instance's
        // field rather than a copy of its value, and then a vararg of version identifiers. The
        // four bf* calls pass identical lists, so adding a version means editing all four.
        clearForVersions(this::bfAndroidEnd, "DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a",
            "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.a",
            "DB.R18.06.b", "DB.R19.04.a", "DB.R19.06.a", "DB.R19.12.a", "DB.R20.08.a", "DB.R20.08.b", "DB.R20.10.a",
            "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b", "DB.R21.06.a", "DB.R21.12.a", "DB.R22.04.a", "DB.R22.08.a")
        clearForVersions(this::bfAndroidStart, "DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a",
            "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.a",
            "DB.R18.06.b", "DB.R19.04.a", "DB.R19.06.a", "DB.R19.12.a", "DB.R20.08.a", "DB.R20.08.b", "DB.R20.10.a",
            "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b", "DB.R21.06.a", "DB.R21.12.a", "DB.R22.04.a", "DB.R22.08.a")
        clearForVersions(this::bfIOSEnd, "DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a",
            "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.a",
            "DB.R18.06.b", "DB.R19.04.a", "DB.R19.06.a", "DB.R19.12.a", "DB.R20.08.a", "DB.R20.08.b", "DB.R20.10.a",
            "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b", "DB.R21.06.a", "DB.R21.12.a", "DB.R22.04.a", "DB.R22.08.a")
        clearForVersions(this::bfIOSStart, "DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a",
            "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.a",
            "DB.R18.06.b", "DB.R19.04.a", "DB.R19.06.a", "DB.R19.12.a", "DB.R20.08.a", "DB.R20.08.b", "DB.R20.10.a",
            "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b", "DB.R21.06.a", "DB.R21.12.a", "DB.R22.04.a", "DB.R22.08.a")
        // The value handed to defaultForVersions equals the constructor default (720 here and 0
        // for cTFS), so a request built without overriding cMZE already holds the registered
        // value.
        defaultForVersions(this::cMZE, 720, "DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a",
            "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b",
            "DB.R18.06.a", "DB.R18.06.b", "DB.R19.04.a", "DB.R19.06.a", "DB.R19.12.a", "DB.R20.08.a", "DB.R20.08.b",
            "DB.R20.10.a", "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b", "DB.R21.06.a", "DB.R21.12.a", "DB.R22.04.a",
            "DB.R22.08.a")
        // cTFS shares the cMZE version list, so the two registrations must be kept in step when
        // versions change.
        defaultForVersions(this::cTFS, 0, "DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a",
            "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b",
            "DB.R18.06.a", "DB.R18.06.b", "DB.R19.04.a", "DB.R19.06.a", "DB.R19.12.a", "DB.R20.08.a", "DB.R20.08.b",
            "DB.R20.10.a", "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b", "DB.R21.06.a", "DB.R21.12.a", "DB.R22.04.a",
            "DB.R22.08.a")
        // The remaining registrations use short lists. einfachRaus names thirteen identifiers, and
        // outPeriod, periodCombineDep and retPeriod name one each.
        defaultForVersions(this::einfachRaus, false, "OEBB.2", "OEBB.3", "OEBB.4", "OEBB.5", "OEBB.6", "OEBB.7", "OEBB.8", "OEBB.9", "OEBB.10",
            "OEBB.11", "OEBB.12", "OEBB.13", "OEBB.14")
        // outPeriod and retPeriod are registered against the same single identifier with the same
        // value, 0, which is also their constructor default.
        defaultForVersions(this::outPeriod, 0, "IR.1")
        defaultForVersions(this::periodCombineDep, false, "SBB.ZPS.1")
        defaultForVersions(this::retPeriod, 0, "IR.1")
        // rmvDistributionChannel defaults to null, like the four bf* fields, and it is the only
        // cleared field registered against versions outside the long shared list.
        clearForVersions(this::rmvDistributionChannel, "RMV.10", "RMV.11", "RMV.12")
    }

    // getTariff already defaults to true, so this call changes something only after a caller has
    // set it to false.
    fun enableTariff() {
        getTariff = true
    }

    // getEco already defaults to false, so this call only undoes an earlier enabling.
    fun disableEco() {
        getEco = false
    }

    // The property getPolyline compiles to JVM accessors named getGetPolyline and setGetPolyline,
    // so this setPolyline method does not clash with them.
    fun setPolyline(value: Boolean) {
        getPolyline = value
    }

    // This writes getPasslist, which defaults to false. It follows the same naming pattern as
    // setPolyline.
    fun setPasslist(value: Boolean) {
        getPasslist = value
    }

    // Only the reference is stored, so any later changes the caller makes to the passed ArrayList
    // also appear in this request's gisFltrL.
    fun setGisFltrL(list: ArrayList<GisFilter>) {
        gisFltrL = list
    }

    // This replaces the default empty list with the caller's list object, which stays shared with
    // the caller.
    fun setAntiViaLocL(list: ArrayList<AntiViaLocation>) {
        antiViaLocL = list
    }

    // This stores the caller's list object as viaLocL, replacing any earlier via list completely
    // rather than appending to it.
    fun setViaLocL(list: ArrayList<ViaLoc>) {
        viaLocL = list
    }

    // ushrp defaults to false, and this method provides no way to set it back.
    fun enableUshrp() {
        ushrp = true
    }
}
