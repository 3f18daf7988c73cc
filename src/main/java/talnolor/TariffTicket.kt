/*
 * A serializable tariff ticket model whose property names serve as its serial names. Several
 * fields are private backing values stored under their plain serial names; callers read and write
 * them only through versionedProperty or nullableVersionedProperty delegates keyed with
 * "DYNAMO.1". The Int backing fields start at -1, and the other fields start at null.
 */
package talnolor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("de.talnolor.hci.model.HCITariffTicket")
class TariffTicket {
    var extCont: haf.ConnectionSection? = null
    var price: Price? = null
    var addData: String? = null
    var desc: String? = null

    /**
     * The serial name is set so that the JSON key stays destLocId even though the field is private
     * and carries a suffix.
     */
    @SerialName("destLocId")
    private var destLocIdValue: Int = -1
    var dtl: String? = null
    var fSecId: String? = null
    var fStopRefX: Int? = null

    @SerialName("fValDate")
    private var fValDateValue: String? = null

    @SerialName("fValTime")
    private var fValTimeValue: String? = null
    var icoX: Int? = null
    var name: String? = null

    @SerialName("outputName")
    private var outputNameValue: String? = null

    /**
     * Unlike the other backing fields this one is public, so it can be set directly as well as
     * through startLocId.
     */
    @SerialName("startLocId")
    var _startLocId: Int = -1
    var tSecId: String? = null
    var tStopRefX: Int? = null

    @SerialName("tValDate")
    private var tValDateValue: String? = null

    @SerialName("tValTime")
    private var tValTimeValue: String? = null

    @SerialName("typeKey")
    private var typeKeyValue: Int = -1

    @SerialName("viaLocId")
    private var viaLocIdValue: Int = -1

    // The serialized values above are exposed through versioned delegates
    var destLocId: Int by versionedProperty(::destLocIdValue, -1, "DYNAMO.1")
    var fValDate: String? by nullableVersionedProperty(::fValDateValue, "DYNAMO.1")
    var fValTime: String? by nullableVersionedProperty(::fValTimeValue, "DYNAMO.1")
    var outputName: String? by nullableVersionedProperty(::outputNameValue, "DYNAMO.1")
    /**
     * Backed by the public _startLocId, so a write through either name changes the same stored
     * value.
     */
    var startLocId: Int by versionedProperty(::_startLocId, -1, "DYNAMO.1")
    var tValDate: String? by nullableVersionedProperty(::tValDateValue, "DYNAMO.1")
    var tValTime: String? by nullableVersionedProperty(::tValTimeValue, "DYNAMO.1")
    var typeKey: Int by versionedProperty(::typeKeyValue, -1, "DYNAMO.1")
    var viaLocId: Int by versionedProperty(::viaLocIdValue, -1, "DYNAMO.1")
}
