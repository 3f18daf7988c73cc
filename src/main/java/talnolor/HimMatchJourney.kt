/*
 * Models one journey record matched against a HIM message, decoded by kotlinx.serialization from a
 * JSON object whose keys are the constructor parameter names or their @SerialName values. Most
 * fields are plain vals with null, empty-list, zero or false defaults, so a missing key falls back
 * to those values. Fields that only some API versions supply are kept in private
 * underscore-prefixed vars. They are exposed through delegated properties that pair each backing
 * field with the version names it belongs to. Outside code can reach those fields only through the
 * delegates, because the fields themselves are private.
 */
package talnolor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name gives the type's descriptor a fully qualified name instead of the Kotlin class
 * name, and that name is what identifies the class if it is encoded polymorphically. Only matchId
 * has no default, so input without it fails to decode. isChangeRequired and isRchbl default to
 * true and subscr defaults to Subscription.U, so for these a missing key does not read as false or
 * null.
 */
@Serializable
@SerialName("de.talnolor.hci.model.HCIHimMatchJourney")
class HimMatchJourney(
    val matchId: String,
    @SerialName("aTrnCmpSX")
    private var _aTrnCmpSX: HCITrainComposition? = null,
    val ani: HciJourneyPath? = null,
    @SerialName("cfgGrpIdL")
    private var _cfgGrpIdL: List<Int> = emptyList(),
    val childJnyL: List<Journey> = emptyList(),
    val combProdL: List<CombinedProduct> = emptyList(),
    @SerialName("dTrnCmpSX")
    private var _dTrnCmpSX: HCITrainComposition? = null,
    val destSt: RawStop? = null,
    val dirL: List<Direction> = emptyList(),
    val extUrlL: List<Int> = emptyList(),
    val fSt: RawStop? = null,
    val freq: Frequency? = null,
    val freqRT: Frequency? = null,
    val himL: List<HimRef> = emptyList(),
    val himMsgL: List<HimMessage> = emptyList(),
    val imgUrlL: List<Int> = emptyList(),
    val lPassSt: RawStop? = null,
    val lPassStRT: RawStop? = null,
    val lSt: RawStop? = null,
    val matchSectL: List<MatchSection> = emptyList(),
    val msgL: List<haf.Message> = emptyList(),
    val nPassSt: RawStop? = null,
    val origSt: RawStop? = null,
    val parJnySegL: List<ParJnySegment> = emptyList(),
    val polyG: PolyGraph? = null,
    val pos: GeoPoint? = null,
    val prodL: List<Product> = emptyList(),
    val refJnyL: List<RefJourney> = emptyList(),
    val remL: List<Remark> = emptyList(),
    val sDaysL: List<ServiceDays> = emptyList(),
    @SerialName("segL")
    private var _segL: List<Segment> = emptyList(),
    val stbStop: RawStop? = null,
    val stopL: List<RawStop> = emptyList(),
    val tcocXL: List<Int> = emptyList(),
    val transit: Transit? = null,
    val userL: List<haf.UserLocation> = emptyList(),
    val addNames: String? = null,
    @SerialName("approxDelay")
    private var _approxDelay: Boolean = false,
    @SerialName("chRatingRT")
    private var _chRatingRT: Int = 0,
    @SerialName("chRatingSoll")
    private var _chRatingSoll: Int = 0,
    val chgDurR: Int = 0,
    val ctxRecon: String? = null,
    val date: String? = null,
    val dirFlg: String? = null,
    val dirGeo: Int = 0,
    @SerialName("dirLocX")
    private var _dirLocX: Int? = null,
    val dirTxt: String? = null,
    val dist: Int? = null,
    val durS: String? = null,
    @SerialName("hasImpRem")
    private var _hasImpRem: Boolean = false,
    val hasUncertainDelay: Boolean = false,
    val isBase: Boolean = false,
    val isChangeAssured: Boolean? = null,
    val isChangeRequired: Boolean = true,
    val isCncl: Boolean = false,
    @SerialName("isDep")
    private var _isDep: Boolean = false,
    @SerialName("isDepGeo")
    private var _isDepGeo: Boolean = false,
    @SerialName("isFallbackOnRepPos")
    private var _isFallbackOnRepPos: Boolean = false,
    val isPartActv: Boolean = false,
    val isPartCncl: Boolean = false,
    @SerialName("isPosRep")
    private var _isPosRep: Boolean = false,
    val isRchbl: Boolean = true,
    val isRedir: Boolean = false,
    @SerialName("isRepLate")
    private var _isRepLate: Boolean = false,
    @SerialName("isRepPosNotOnStopL")
    private var _isRepPosNotOnStopL: Boolean = false,
    val isWait: Boolean = false,
    val jid: String? = null,
    val lPosReport: String? = null,
    @SerialName("minChgDur")
    private var _minChgDur: Int = 0,
    val mmr: Int = 0,
    val parJLinkType: ParJLinkType? = null,
    val proc: Int = 0,
    val procRT: Int = 0,
    val prodX: Int? = null,
    val prvX: Int? = null,
    val resLDrawStyleX: Int? = null,
    val status: Status? = null,
    val stopCntR: Int? = null,
    val stopCntS: Int? = null,
    val subscr: Subscription = Subscription.U,
    val sumLDrawStyleX: Int? = null,
    val trainStartDate: String? = null,
    val trfDays: String? = null,
    val trfDaysFld: String? = null,
) {
    // Properties bound to the listed API versions
    val aTrnCmpSX: HCITrainComposition? by versioned(
        this::_aTrnCmpSX,
        "DB.R19.04.a", "DB.R19.06.a", "DB.R19.12.a", "DB.R20.08.a", "DB.R20.08.b", "DB.R20.10.a", "DB.R20.10.b",
        "DB.R20.12.a", "DB.R20.12.b", "DB.R21.06.a", "DB.R21.12.a", "DB.R22.04.a", "DB.R22.08.a",
    )
    // Seven properties below are bound to the same two DBNETZZUGRADAR names, counting this one.
    // The default passed here is the same empty list the constructor uses for _cfgGrpIdL.
    val cfgGrpIdL: List<Int> by versionedOrDefault(
        this::_cfgGrpIdL, emptyList(), "DBNETZZUGRADAR.1", "DBNETZZUGRADAR.2",
    )
    // Shares its 13-name version list with aTrnCmpSX. Like every versioned property it takes no
    // default and keeps a nullable type, so null remains a possible result.
    val dTrnCmpSX: HCITrainComposition? by versioned(
        this::_dTrnCmpSX,
        "DB.R19.04.a", "DB.R19.06.a", "DB.R19.12.a", "DB.R20.08.a", "DB.R20.08.b", "DB.R20.10.a", "DB.R20.10.b",
        "DB.R20.12.a", "DB.R20.12.b", "DB.R21.06.a", "DB.R21.12.a", "DB.R22.04.a", "DB.R22.08.a",
    )
    // Declared var, so its delegate must supply a setter as well as a getter. this::_segL is a
    // mutable property reference that such a setter can write through.
    var segL: List<Segment> by versionedOrDefault(this::_segL, emptyList(), "SMARTVMS.4")
    // approxDelay, chRatingRT and chRatingSoll carry the same 27 names, DB.R15.04.a through
    // DB.R22.08.a. That list contains all 13 names used by the two train composition properties.
    val approxDelay: Boolean by versionedOrDefault(
        this::_approxDelay, false,
        "DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a",
        "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.a",
        "DB.R18.06.b", "DB.R19.04.a", "DB.R19.06.a", "DB.R19.12.a", "DB.R20.08.a", "DB.R20.08.b", "DB.R20.10.a",
        "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b", "DB.R21.06.a", "DB.R21.12.a", "DB.R22.04.a", "DB.R22.08.a",
    )
    // The default 0 equals the constructor default of _chRatingRT, so a field absent from the
    // input and the fallback value cannot be told apart by a reader.
    val chRatingRT: Int by versionedOrDefault(
        this::_chRatingRT, 0,
        "DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a",
        "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.a",
        "DB.R18.06.b", "DB.R19.04.a", "DB.R19.06.a", "DB.R19.12.a", "DB.R20.08.a", "DB.R20.08.b", "DB.R20.10.a",
        "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b", "DB.R21.06.a", "DB.R21.12.a", "DB.R22.04.a", "DB.R22.08.a",
    )
    // Has the same version list and default as chRatingRT, so the two ratings are bound to the
    // same set of versions.
    val chRatingSoll: Int by versionedOrDefault(
        this::_chRatingSoll, 0,
        "DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a",
        "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.a",
        "DB.R18.06.b", "DB.R19.04.a", "DB.R19.06.a", "DB.R19.12.a", "DB.R20.08.a", "DB.R20.08.b", "DB.R20.10.a",
        "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b", "DB.R21.06.a", "DB.R21.12.a", "DB.R22.04.a", "DB.R22.08.a",
    )
    // Bound to 24 consecutive names, SBB.11 through SBB.34. Its type is Int?, and null is also the
    // constructor default of _dirLocX.
    val dirLocX: Int? by versioned(
        this::_dirLocX,
        "SBB.11", "SBB.12", "SBB.13", "SBB.14", "SBB.15", "SBB.16", "SBB.17", "SBB.18", "SBB.19", "SBB.20",
        "SBB.21", "SBB.22", "SBB.23", "SBB.24", "SBB.25", "SBB.26", "SBB.27", "SBB.28", "SBB.29", "SBB.30",
        "SBB.31", "SBB.32", "SBB.33", "SBB.34",
    )
    // A var bound to the single name SAM.3.0; like segL and minChgDur, its delegate needs a
    // setter.
    var hasImpRem: Boolean by versionedOrDefault(this::_hasImpRem, false, "SAM.3.0")
    // isDep and isDepGeo have separate backing fields and JSON keys, even though they share the
    // version pair and the false default.
    val isDep: Boolean by versionedOrDefault(this::_isDep, false, "DBNETZZUGRADAR.1", "DBNETZZUGRADAR.2")
    val isDepGeo: Boolean by versionedOrDefault(this::_isDepGeo, false, "DBNETZZUGRADAR.1", "DBNETZZUGRADAR.2")
    // Same version pair and false default as the other DBNETZZUGRADAR flags.
    val isFallbackOnRepPos: Boolean by versionedOrDefault(
        this::_isFallbackOnRepPos, false, "DBNETZZUGRADAR.1", "DBNETZZUGRADAR.2",
    )
    // Read from the isPosRep key through _isPosRep, with false as the default.
    val isPosRep: Boolean by versionedOrDefault(this::_isPosRep, false, "DBNETZZUGRADAR.1", "DBNETZZUGRADAR.2")
    // Read from the isRepLate key through _isRepLate, with false as the default.
    val isRepLate: Boolean by versionedOrDefault(this::_isRepLate, false, "DBNETZZUGRADAR.1", "DBNETZZUGRADAR.2")
    // The last of the seven DBNETZZUGRADAR properties.
    val isRepPosNotOnStopL: Boolean by versionedOrDefault(
        this::_isRepPosNotOnStopL, false, "DBNETZZUGRADAR.1", "DBNETZZUGRADAR.2",
    )
    // A var bound only to SMARTRBL.ZAM.1.18 with default 0, matching _minChgDur. It is unrelated
    // to chgDurR, which is a plain constructor val.
    var minChgDur: Int by versionedOrDefault(this::_minChgDur, 0, "SMARTRBL.ZAM.1.18")
}
