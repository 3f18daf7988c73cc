/*
 * Holds one journey record decoded from JSON with kotlinx.serialization, where every constructor
 * parameter has a default, so a missing key decodes to that default. Most fields are plain
 * read-only values. A subset lives in private var backing fields whose SerialName keeps the wire
 * key without the underscore, and each of those has a public delegated var of the same name. Each
 * delegate gets a bound reference to its backing field and a set of extension identifier strings,
 * and reads and writes go through extProperty or extPropertyOrDefault rather than the field
 * itself.
 */
package talnolor

import haf.UserLocation
import haf.Message
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The class-level SerialName sets the serial name of this type, for example the discriminator in
 * polymorphic encoding, separately from the Kotlin class name. Most defaults are null, false, 0 or
 * an empty list. isChangeRequired and isRchbl default to true, and subscr defaults to
 * Subscription.U, so an absent key yields those values instead.
 */
@Serializable
@SerialName("de.talnolor.hci.model.HCIJourney")
class Journey(
    @SerialName("aTrnCmpSX")
    private var _aTrnCmpSX: HCITrainComposition? = null,
    val ani: HciJourneyPath? = null,
    @SerialName("cfgGrpIdL")
    private var _cfgGrpIdL: List<Int> = listOf(),
    val childJnyL: List<Journey> = listOf(),
    val combProdL: List<CombinedProduct> = listOf(),
    @SerialName("dTrnCmpSX")
    private var _dTrnCmpSX: HCITrainComposition? = null,
    val destSt: RawStop? = null,
    val dirL: List<Direction> = listOf(),
    val extUrlL: List<Int> = listOf(),
    val freq: Frequency? = null,
    val freqRT: Frequency? = null,
    val himL: List<HimMessage> = listOf(),
    val imgUrlL: List<Int> = listOf(),
    val lPassSt: RawStop? = null,
    val lPassStRT: RawStop? = null,
    val msgL: List<Message> = listOf(),
    val origSt: RawStop? = null,
    val parJnySegL: List<ParJnySegment> = listOf(),
    val polyG: PolyGraph? = null,
    val pos: GeoPoint? = null,
    val prodL: List<Product> = listOf(),
    val refJnyL: List<RefJourney> = listOf(),
    val remL: List<Remark> = listOf(),
    val sDaysL: List<Days> = listOf(),
    @SerialName("segL")
    private var _segL: List<Segment> = listOf(),
    val stbStop: RawStop? = null,
    val stopL: List<RawStop> = listOf(),
    val tcocXL: List<Int> = listOf(),
    val transit: Transit? = null,
    val userL: List<UserLocation> = listOf(),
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
) {
    // Delegated accessors for the fields tied to the listed HCI extensions
    var aTrnCmpSX: HCITrainComposition? by extProperty(
        ::_aTrnCmpSX,
        "DB.R19.04.a", "DB.R19.06.a",
        "DB.R19.12.a",
        "DB.R20.08.a", "DB.R20.08.b",
        "DB.R20.10.a", "DB.R20.10.b",
        "DB.R20.12.a", "DB.R20.12.b",
        "DB.R21.06.a",
        "DB.R21.12.a",
        "DB.R22.04.a", "DB.R22.08.a"
    )

    // These same two identifier strings are passed to the delegates for isDep, isDepGeo,
    // isFallbackOnRepPos, isPosRep, isRepLate and isRepPosNotOnStopL. Changing the extensions for
    // this group means editing all seven calls together.
    var cfgGrpIdL: List<Int> by extPropertyOrDefault(
        ::_cfgGrpIdL, listOf(),
        "DBNETZZUGRADAR.1", "DBNETZZUGRADAR.2"
    )

    // This uses the same thirteen-string list as aTrnCmpSX. extProperty takes no default argument
    // and is used here only for the nullable fields aTrnCmpSX, dTrnCmpSX and dirLocX.
    var dTrnCmpSX: HCITrainComposition? by extProperty(
        ::_dTrnCmpSX,
        "DB.R19.04.a", "DB.R19.06.a",
        "DB.R19.12.a",
        "DB.R20.08.a", "DB.R20.08.b",
        "DB.R20.10.a", "DB.R20.10.b",
        "DB.R20.12.a", "DB.R20.12.b",
        "DB.R21.06.a",
        "DB.R21.12.a",
        "DB.R22.04.a", "DB.R22.08.a"
    )

    // The fallback passed here, an empty list, equals the constructor default of _segL. Every
    // extPropertyOrDefault call in this class follows that pattern, so its default matches what
    // decoding leaves when the key is absent.
    var segL: List<Segment> by extPropertyOrDefault(::_segL, listOf(), "SMARTVMS.4")

    // This call has 27 identifier strings. The last thirteen are exactly the list given to
    // aTrnCmpSX and dTrnCmpSX, and the first fourteen are extra.
    var approxDelay: Boolean by extPropertyOrDefault(
        ::_approxDelay, false,
        "DB.R15.04.a", "DB.R15.06.a",
        "DB.R15.12.a", "DB.R15.12.b",
        "DB.R16.06.a", "DB.R16.08.a",
        "DB.R16.10.a", "DB.R16.12.a",
        "DB.R17.08.a", "DB.R17.10.a",
        "DB.R18.04.a", "DB.R18.04.b",
        "DB.R18.06.a", "DB.R18.06.b",
        "DB.R19.04.a", "DB.R19.06.a",
        "DB.R19.12.a",
        "DB.R20.08.a", "DB.R20.08.b",
        "DB.R20.10.a", "DB.R20.10.b",
        "DB.R20.12.a", "DB.R20.12.b",
        "DB.R21.06.a",
        "DB.R21.12.a",
        "DB.R22.04.a", "DB.R22.08.a"
    )

    // This takes the same 27-string list as approxDelay, with 0 as the default to match
    // _chRatingRT.
    var chRatingRT: Int by extPropertyOrDefault(
        ::_chRatingRT, 0,
        "DB.R15.04.a", "DB.R15.06.a",
        "DB.R15.12.a", "DB.R15.12.b",
        "DB.R16.06.a", "DB.R16.08.a",
        "DB.R16.10.a", "DB.R16.12.a",
        "DB.R17.08.a", "DB.R17.10.a",
        "DB.R18.04.a", "DB.R18.04.b",
        "DB.R18.06.a", "DB.R18.06.b",
        "DB.R19.04.a", "DB.R19.06.a",
        "DB.R19.12.a",
        "DB.R20.08.a", "DB.R20.08.b",
        "DB.R20.10.a", "DB.R20.10.b",
        "DB.R20.12.a", "DB.R20.12.b",
        "DB.R21.06.a",
        "DB.R21.12.a",
        "DB.R22.04.a", "DB.R22.08.a"
    )

    // This takes the same 27-string list as approxDelay and chRatingRT, so any edit to it should
    // be made in all three calls.
    var chRatingSoll: Int by extPropertyOrDefault(
        ::_chRatingSoll, 0,
        "DB.R15.04.a", "DB.R15.06.a",
        "DB.R15.12.a", "DB.R15.12.b",
        "DB.R16.06.a", "DB.R16.08.a",
        "DB.R16.10.a", "DB.R16.12.a",
        "DB.R17.08.a", "DB.R17.10.a",
        "DB.R18.04.a", "DB.R18.04.b",
        "DB.R18.06.a", "DB.R18.06.b",
        "DB.R19.04.a", "DB.R19.06.a",
        "DB.R19.12.a",
        "DB.R20.08.a", "DB.R20.08.b",
        "DB.R20.10.a", "DB.R20.10.b",
        "DB.R20.12.a", "DB.R20.12.b",
        "DB.R21.06.a",
        "DB.R21.12.a",
        "DB.R22.04.a", "DB.R22.08.a"
    )

    // This passes 24 consecutive identifiers, numbered 11 through 34 with the same prefix. Because
    // the field is a nullable Int with no default value, it goes through extProperty instead of
    // extPropertyOrDefault.
    var dirLocX: Int? by extProperty(
        ::_dirLocX,
        "SBB.11", "SBB.12", "SBB.13", "SBB.14", "SBB.15", "SBB.16",
        "SBB.17", "SBB.18", "SBB.19", "SBB.20", "SBB.21", "SBB.22",
        "SBB.23", "SBB.24", "SBB.25", "SBB.26", "SBB.27", "SBB.28",
        "SBB.29", "SBB.30", "SBB.31", "SBB.32", "SBB.33", "SBB.34"
    )

    // This delegate is tied to a single identifier, with false as the fallback to match
    // _hasImpRem.
    var hasImpRem: Boolean by extPropertyOrDefault(::_hasImpRem, false, "SAM.3.0")

    // This belongs to the seven-member group that shares the identifier pair first used for
    // cfgGrpIdL.
    var isDep: Boolean by extPropertyOrDefault(::_isDep, false, "DBNETZZUGRADAR.1", "DBNETZZUGRADAR.2")

    // This shares the isDep identifier pair, with false as the fallback.
    var isDepGeo: Boolean by extPropertyOrDefault(::_isDepGeo, false, "DBNETZZUGRADAR.1", "DBNETZZUGRADAR.2")

    // This is another member of the same seven-member group, with false as the fallback.
    var isFallbackOnRepPos: Boolean by extPropertyOrDefault(
        ::_isFallbackOnRepPos, false,
        "DBNETZZUGRADAR.1", "DBNETZZUGRADAR.2"
    )

    // This is a member of the same group, with false as the fallback to match _isPosRep.
    var isPosRep: Boolean by extPropertyOrDefault(::_isPosRep, false, "DBNETZZUGRADAR.1", "DBNETZZUGRADAR.2")

    // This is a member of the same group, with false as the fallback to match _isRepLate.
    var isRepLate: Boolean by extPropertyOrDefault(::_isRepLate, false, "DBNETZZUGRADAR.1", "DBNETZZUGRADAR.2")

    // This is the last member of the cfgGrpIdL identifier group.
    var isRepPosNotOnStopL: Boolean by extPropertyOrDefault(
        ::_isRepPosNotOnStopL, false,
        "DBNETZZUGRADAR.1", "DBNETZZUGRADAR.2"
    )

    // This delegate is tied to a single identifier, with fallback 0. The nearby chgDurR is a plain
    // constructor field and does not pass through any delegate.
    var minChgDur: Int by extPropertyOrDefault(::_minChgDur, 0, "SMARTRBL.ZAM.1.18")
}
