/*
 * Describes one best-price journey search request as a serializable data object: lists of
 * locations, filters and preselections, many numeric tuning values, and get-flags for what the
 * reply should include. Every constructor parameter has a default, so callers name only the fields
 * they set. The file-level UseSerializers makes kotlinx.serialization encode each HciLocation in
 * arrLocL, depLocL and prefLocL with HciLocationSerializer. Once the constructor has assigned
 * every property, the init block registers the eleven var properties with VersionedProperty, each
 * with a list of interface version labels.
 */
@file:UseSerializers(HciLocationSerializer::class)

package talnolor

import haf.LocationItem as HciLocation
import haf.LocationItem.HciLocationSerializer
import talnolor.BaseRequest as ServiceRequest
import talnolor.ChgTimeProfile as ChangeTimeProfile
import talnolor.GisGraph as Preselection
import talnolor.PrefGisLocation as GisPreferredLocation
import talnolor.SearchContext as Reconstruction
import talnolor.TrfReq as TariffRequest
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.UseSerializers

/**
 * The SerialName string is the name kotlinx.serialization records for this class, which is how it
 * is told apart from other ServiceRequest subclasses when encoded polymorphically. The import
 * aliases mean that names such as Preselection, Reconstruction and TariffRequest here are
 * GisGraph, SearchContext and TrfReq. Only the eleven properties declared var can be reassigned
 * after construction, and exactly those eleven are registered in init.
 */
@Serializable
@SerialName("de.talnolor.hci.model.HCIServiceRequest_BestPriceSearch")
class BestPriceSearchRequest(
    val antiViaLocL: List<AntiViaLocation> = emptyList(),
    val arrLocL: List<HciLocation> = emptyList(),
    val backPreselectionL: List<Preselection> = emptyList(),
    val blockedEdgeL: List<BlockedEdge> = emptyList(),
    val depLocL: List<HciLocation> = emptyList(),
    val ecoParams: EcoParams? = null,
    val frontPreselectionL: List<Preselection> = emptyList(),
    val gisFltrL: List<GisFilter> = emptyList(),
    val gisLocL: List<GisLocation> = emptyList(),
    val gisPrefLocL: List<GisPreferredLocation> = emptyList(),
    val jnyFltrL: List<JourneyFilter> = emptyList(),
    val outReconL: List<Reconstruction> = emptyList(),
    val prefLocL: List<HciLocation> = emptyList(),
    val retReconL: List<Reconstruction> = emptyList(),
    val searchContext: Reconstruction? = null,
    val trfReq: TariffRequest? = null,
    val viaLocL: List<ViaLocation> = emptyList(),
    val allowEquiTypeF: Boolean = true,
    var bfAndroidEnd: String? = null,
    var bfAndroidStart: String? = null,
    var bfIOSEnd: String? = null,
    var bfIOSStart: String? = null,
    val cFGZ: Int = 10,
    val cFLZ: Int = 10,
    var cMZE: Int = 720,
    val cNRA: Int = 5,
    val cNUH: Int = 5,
    val cNUMH: Int = 5,
    val cNVOR: Int = 5,
    val cOFFERR: Int = 15,
    val cRFRA: Int = 10,
    var cTFS: Int = 0,
    val cVLKURZ: Int = 10,
    val cVLMITTEL: Int = 120,
    val chgTimeProfile: ChangeTimeProfile = ChangeTimeProfile.STD,
    val ctxScr: String? = null,
    val disableDurOpt: Boolean = false,
    val economic: Boolean = false,
    var einfachRaus: Boolean = false,
    val extChgTime: Int = 0,
    val freq: Int? = null,
    val getAltCoordinates: Boolean = false,
    val getAnnotations: Boolean = false,
    val getEco: Boolean = false,
    val getEcoCmp: Boolean = false,
    val getIST: Boolean = false,
    val getIV: Boolean = false,
    val getJourneyBounds: Boolean = false,
    val getLastPass: Boolean = false,
    val getPT: Boolean = true,
    val getPasslist: Boolean = false,
    val getPolyline: Boolean = false,
    val getSimpleTrainComposition: Boolean = false,
    val getTariff: Boolean = true,
    val getTrafficMsg: Boolean = true,
    val getTrainComposition: Boolean = false,
    val indoor: Boolean = false,
    val liveSearch: Boolean = false,
    val maxChg: Int = 1000,
    val maxChgTime: Int = -1,
    val minChgTime: Int = -1,
    val numB: Int = 0,
    val numF: Int = 3,
    val outDate: String? = null,
    val outFrwd: Boolean = true,
    var outPeriod: Int = 0,
    val outTime: String? = null,
    val period: Int = 0,
    val periodCombine: Boolean = false,
    var periodCombineDep: Boolean = false,
    val periodCombineProducts: Boolean = false,
    val periodMaxCons: Int = -1,
    val polySplitting: Boolean = false,
    val program: String? = null,
    val pt: PtType = PtType.STD,
    val retDate: String? = null,
    val retFrwd: Boolean = true,
    var retPeriod: Int = 0,
    val retTime: String? = null,
    var rmvDistributionChannel: String? = null,
    val supplChgTime: Int = -1,
    val ushrp: Boolean = false,
    val withICTAlternatives: Boolean = false
) : ServiceRequest() {
    // Properties tied to the listed interface versions
    init {
        VersionedProperty.nullable(this::bfAndroidEnd, "DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.a", "DB.R18.06.b", "DB.R19.04.a", "DB.R19.06.a", "DB.R19.12.a", "DB.R20.08.a", "DB.R20.08.b", "DB.R20.10.a", "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b", "DB.R21.06.a", "DB.R21.12.a", "DB.R22.04.a", "DB.R22.08.a")
        VersionedProperty.nullable(this::bfAndroidStart, "DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.a", "DB.R18.06.b", "DB.R19.04.a", "DB.R19.06.a", "DB.R19.12.a", "DB.R20.08.a", "DB.R20.08.b", "DB.R20.10.a", "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b", "DB.R21.06.a", "DB.R21.12.a", "DB.R22.04.a", "DB.R22.08.a")
        VersionedProperty.nullable(this::bfIOSEnd, "DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.a", "DB.R18.06.b", "DB.R19.04.a", "DB.R19.06.a", "DB.R19.12.a", "DB.R20.08.a", "DB.R20.08.b", "DB.R20.10.a", "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b", "DB.R21.06.a", "DB.R21.12.a", "DB.R22.04.a", "DB.R22.08.a")
        VersionedProperty.nullable(this::bfIOSStart, "DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.a", "DB.R18.06.b", "DB.R19.04.a", "DB.R19.06.a", "DB.R19.12.a", "DB.R20.08.a", "DB.R20.08.b", "DB.R20.10.a", "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b", "DB.R21.06.a", "DB.R21.12.a", "DB.R22.04.a", "DB.R22.08.a")
        // The 720 passed here equals cMZE's constructor default, and the two must be kept in step.
        // Because init runs after the constructor assigns the property, a caller that passes cMZE
        // = 30 leaves the property at 30, while 720 is still the value handed to withDefault.
        VersionedProperty.withDefault(this::cMZE, 720, "DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.a", "DB.R18.06.b", "DB.R19.04.a", "DB.R19.06.a", "DB.R19.12.a", "DB.R20.08.a", "DB.R20.08.b", "DB.R20.10.a", "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b", "DB.R21.06.a", "DB.R21.12.a", "DB.R22.04.a", "DB.R22.08.a")
        // The 0 matches cTFS's constructor default. It uses the same 27 labels as the lines above.
        VersionedProperty.withDefault(this::cTFS, 0, "DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.a", "DB.R18.06.b", "DB.R19.04.a", "DB.R19.06.a", "DB.R19.12.a", "DB.R20.08.a", "DB.R20.08.b", "DB.R20.10.a", "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b", "DB.R21.06.a", "DB.R21.12.a", "DB.R22.04.a", "DB.R22.08.a")
        // einfachRaus uses its own 13 labels, OEBB.2 through OEBB.14, and passes false, which
        // matches its constructor default.
        VersionedProperty.withDefault(this::einfachRaus, false, "OEBB.2", "OEBB.3", "OEBB.4", "OEBB.5", "OEBB.6", "OEBB.7", "OEBB.8", "OEBB.9", "OEBB.10", "OEBB.11", "OEBB.12", "OEBB.13", "OEBB.14")
        VersionedProperty.withDefault(this::outPeriod, 0, "IR.1")
        // Of the three periodCombine fields, only periodCombineDep is a var and registered, with
        // the one label SBB.ZPS.1. periodCombine and periodCombineProducts stay val.
        VersionedProperty.withDefault(this::periodCombineDep, false, "SBB.ZPS.1")
        // retPeriod mirrors outPeriod: same default 0, same single label.
        VersionedProperty.withDefault(this::retPeriod, 0, "IR.1")
        // rmvDistributionChannel defaults to null like the bf* fields, so it goes through
        // nullable, here with the three labels RMV.10, RMV.11 and RMV.12.
        VersionedProperty.nullable(this::rmvDistributionChannel, "RMV.10", "RMV.11", "RMV.12")
    }
}
