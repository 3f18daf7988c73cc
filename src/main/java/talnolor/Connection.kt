/*
 * Holds one decoded connection record as a kotlinx.serialization type whose constructor properties
 * map directly onto JSON keys, each with a default so that an absent key decodes to that default.
 * Some fields are stored in underscore-prefixed vars whose @SerialName keeps the unprefixed key,
 * and a public delegated property of the same name exposes each of them. Each delegate gets a
 * bound reference to its backing var and a list of version strings. The delegated properties have
 * no backing field, so the serializer never sees them, and only the constructor properties carry
 * data in and out.
 */
package talnolor

import haf.OvwTrfRef
import haf.TrfResult
import haf.UserLocation
import haf.Message
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("de.talnolor.hci.model.HCIConnection")
internal class Connection(
        @SerialName("aTrnCmpSX") private var _aTrnCmpSX: TrainComposition? = null,
        val arr: RawStop? = null,
        val conStatus: ConnectionStatus? = null,
        @SerialName("dTrnCmpSX") private var _dTrnCmpSX: TrainComposition? = null,
        @SerialName("dbReiseplanStorageData") private var _dbReiseplanStorageData: DbReiseplanStorageData? = null,
        val dep: RawStop? = null,
        val durFmt: DurationFormat? = null,
        val eco: Economy? = null,
        val ecoCmpL: List<Economy> = emptyList(),
        val freq: Frequency? = null,
        val freqRT: Frequency? = null,
        val msgL: List<Message> = emptyList(),
        val ovwTrfRefL: List<OvwTrfRef> = emptyList(),
        val parConL: List<Connection> = emptyList(),
        val recon: Reconnection? = null,
        val reliability: Reliability? = null,
        val sDays: Days? = null,
        val secL: List<ConSection> = emptyList(),
        @SerialName("sotCtxt") private var _sotCtxt: SotContext? = null,
        val tcocXL: List<Int> = emptyList(),
        val trfRes: TrfResult? = null,
        val userL: List<UserLocation> = emptyList(),
        val viaL: List<RawStop> = emptyList(),
        val badSecRefX: Int? = null,
        val calBurned: Int? = null,
        val chargeStops: Int? = null,
        val chg: Int? = null,
        val cid: String? = null,
        val cksum: String? = null,
        val cksumDti: String? = null,
        val cksumSave: String? = null,
        @SerialName("combinedCount") private var _combinedCount: Int = 0,
        @SerialName("combinedMinDuration") private var _combinedMinDuration: String? = null,
        val conSubscr: RawAccessibility = RawAccessibility.U,
        val date: String? = null,
        val dist: Int = 0,
        val dur: String? = null,
        val durR: String? = null,
        val durS: String? = null,
        val ecoEntryUrl: String? = null,
        val err: ConnectionError = ConnectionError.OK,
        @SerialName("fareAuthorityID") var _fareAuthorityID: String? = null,
        val hasAlt: Boolean = false,
        val hasDelayInfo: Boolean = false,
        @SerialName("hasImpRem") private var _hasImpRem: Boolean = false,
        val hasIndividualChangeTimes: Boolean = false,
        val intvlSubscr: RawBikeInfo = RawBikeInfo.U,
        val isAlt: Boolean = false,
        val isNotRdbl: Boolean = false,
        val isPref: Boolean = false,
        @SerialName("isSotCon") var _isSotCon: Boolean = false,
        val originType: OriginType = OriginType.INITIAL,
        val periodTwinCid: String? = null,
        val recState: RecState = RecState.U,
        @SerialName("resRecommendation") private var _resRecommendation: ResRecommendation = ResRecommendation.U,
        @SerialName("resState") var _resState: ResState = ResState.U,
        val retrySearch: String? = null,
        @SerialName("showARSLink") private var _showARSLink: Boolean = false,
        @SerialName("sotRating") private var _sotRating: Int = 0,
        val useableTime: Int = -1
) {

    // Accessors over the serialized backing properties, bound to the listed HCI versions
    var aTrnCmpSX: TrainComposition? by nullableVersionedProperty(this::_aTrnCmpSX, "DB.R19.04.a", "DB.R19.06.a",
            "DB.R19.12.a", "DB.R20.08.a", "DB.R20.08.b", "DB.R20.10.a", "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b",
            "DB.R21.06.a", "DB.R21.12.a", "DB.R22.04.a", "DB.R22.08.a")

    // Takes exactly the same thirteen version strings as aTrnCmpSX above, so editing one list
    // without the other makes the two composition accessors diverge.
    var dTrnCmpSX: TrainComposition? by nullableVersionedProperty(this::_dTrnCmpSX, "DB.R19.04.a", "DB.R19.06.a",
            "DB.R19.12.a", "DB.R20.08.a", "DB.R20.08.b", "DB.R20.10.a", "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b",
            "DB.R21.06.a", "DB.R21.12.a", "DB.R22.04.a", "DB.R22.08.a")

    // The list is the thirteen strings from the composition accessors preceded by the five entries
    // DB.R17.10.a to DB.R18.06.b, eighteen in all.
    var dbReiseplanStorageData: DbReiseplanStorageData? by nullableVersionedProperty(this::_dbReiseplanStorageData,
            "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.a", "DB.R18.06.b", "DB.R19.04.a", "DB.R19.06.a",
            "DB.R19.12.a", "DB.R20.08.a", "DB.R20.08.b", "DB.R20.10.a", "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b",
            "DB.R21.06.a", "DB.R21.12.a", "DB.R22.04.a", "DB.R22.08.a")

    // Unlike isSotCon, showARSLink and sotRating below, this list leaves out DB.R15.04.a and adds
    // the ten strings DB.VD.2 to DB.VD.11, so these related accessors do not share one version
    // set.
    var sotCtxt: SotContext? by nullableVersionedProperty(this::_sotCtxt, "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b",
            "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a",
            "DB.R18.04.b", "DB.R18.06.a", "DB.R18.06.b", "DB.R19.04.a", "DB.R19.06.a", "DB.R19.12.a", "DB.R20.08.a",
            "DB.R20.08.b", "DB.R20.10.a", "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b", "DB.R21.06.a", "DB.R21.12.a",
            "DB.R22.04.a", "DB.R22.08.a", "DB.VD.2", "DB.VD.3", "DB.VD.4", "DB.VD.5", "DB.VD.6", "DB.VD.7", "DB.VD.8",
            "DB.VD.9", "DB.VD.10", "DB.VD.11")

    // Unlike the nullable variant, versionedProperty also takes a value, here 0, which equals the
    // constructor default of _combinedCount.
    var combinedCount: Int by versionedProperty(this::_combinedCount, 0, "SBB.ZPS.1")

    // Uses the same single SBB.ZPS.1 entry as combinedCount, so both combined fields are tied to
    // that one version string.
    var combinedMinDuration: String? by nullableVersionedProperty(this::_combinedMinDuration, "SBB.ZPS.1")

    // _fareAuthorityID, like _isSotCon and _resState, is a public var, so code can also read or
    // write the stored value directly without going through this delegate.
    var fareAuthorityID: String? by nullableVersionedProperty(this::_fareAuthorityID, "DB-ALEXA.1")

    // The false argument matches the constructor default of _hasImpRem, and the same pairing of
    // delegate value and constructor default holds for every versionedProperty call in this class.
    var hasImpRem: Boolean by versionedProperty(this::_hasImpRem, false, "SAM.3.0")

    // This list of twenty-seven strings, running from DB.R15.04.a to DB.R22.08.a, is repeated
    // unchanged for showARSLink and sotRating.
    var isSotCon: Boolean by versionedProperty(this::_isSotCon, false, "DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a",
            "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a",
            "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.a", "DB.R18.06.b", "DB.R19.04.a", "DB.R19.06.a", "DB.R19.12.a",
            "DB.R20.08.a", "DB.R20.08.b", "DB.R20.10.a", "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b", "DB.R21.06.a",
            "DB.R21.12.a", "DB.R22.04.a", "DB.R22.08.a")

    // Its fifteen entries start at DB.R18.06.a and equal the tail of the resState list below.
    var resRecommendation: ResRecommendation by versionedProperty(this::_resRecommendation, ResRecommendation.U,
            "DB.R18.06.a", "DB.R18.06.b", "DB.R19.04.a", "DB.R19.06.a", "DB.R19.12.a", "DB.R20.08.a", "DB.R20.08.b",
            "DB.R20.10.a", "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b", "DB.R21.06.a", "DB.R21.12.a", "DB.R22.04.a",
            "DB.R22.08.a")

    // Has twenty-three entries starting at DB.R16.06.a, and its backing _resState is public and
    // serialized under the key resState.
    var resState: ResState by versionedProperty(this::_resState, ResState.U, "DB.R16.06.a", "DB.R16.08.a",
            "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.a",
            "DB.R18.06.b", "DB.R19.04.a", "DB.R19.06.a", "DB.R19.12.a", "DB.R20.08.a", "DB.R20.08.b", "DB.R20.10.a",
            "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b", "DB.R21.06.a", "DB.R21.12.a", "DB.R22.04.a", "DB.R22.08.a")

    // Uses the same list as isSotCon, and the false passed in matches the constructor value of
    // _showARSLink.
    var showARSLink: Boolean by versionedProperty(this::_showARSLink, false, "DB.R15.04.a", "DB.R15.06.a",
            "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a",
            "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.a", "DB.R18.06.b", "DB.R19.04.a", "DB.R19.06.a",
            "DB.R19.12.a", "DB.R20.08.a", "DB.R20.08.b", "DB.R20.10.a", "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b",
            "DB.R21.06.a", "DB.R21.12.a", "DB.R22.04.a", "DB.R22.08.a")

    // This is the last of the three accessors sharing the isSotCon list, and the 0 handed to the
    // delegate matches the constructor default of _sotRating.
    var sotRating: Int by versionedProperty(this::_sotRating, 0, "DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a",
            "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a",
            "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.a", "DB.R18.06.b", "DB.R19.04.a", "DB.R19.06.a", "DB.R19.12.a",
            "DB.R20.08.a", "DB.R20.08.b", "DB.R20.10.a", "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b", "DB.R21.06.a",
            "DB.R21.12.a", "DB.R22.04.a", "DB.R22.08.a")
}
