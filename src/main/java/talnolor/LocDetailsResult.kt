/*
 * A kotlinx.serialization model for a location-details service result, stored under its serial
 * name. Missing list keys decode to empty lists, and each locL item is decoded with
 * HciLocationSerializer.
 */
package talnolor

import haf.LocationItem
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("de.talnolor.hci.model.HCIServiceResult_LocDetails")
public class LocDetailsResult : HCIServiceResult() {

    @SerialName("common")
    public var common: CommonData? = null

    @SerialName("evtLocL")
    public var evtLocL: List<EvtLocation> = emptyList()

    @SerialName("locL")
    public var locL: List<@Serializable(with = LocationItem.HciLocationSerializer::class) LocationItem> = emptyList()

    @SerialName("techMsgL")
    public var techMsgL: List<String> = emptyList()

}
