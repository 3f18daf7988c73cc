/*
 * Serializable request body for changing a booking. It holds a required request id, plus an
 * optional channel, new date, new time and parameter string, written under short wire names.
 */
package talnolor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("de.talnolor.hci.model.HCIServiceRequest_BookingData")
public class BookingData : BaseRequest() {
	/**
	 * Required, serialized as "rid".
	 */
	@SerialName("rid")
	public lateinit var requestId: String

	@SerialName("cid")
	public var channelId: String? = null

	public var newDate: String? = null

	public var newTime: String? = null

	@SerialName("param")
	public var parameters: String? = null
}
