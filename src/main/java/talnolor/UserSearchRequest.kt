/*
 * Serializable request body whose user location list is written under the key userL, with the
 * class's given serial name.
 */
package talnolor

import haf.UserLocation
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("de.talnolor.hci.model.HCIServiceRequest_UserSearch")
public class UserSearchRequest(
	@SerialName("userL")
	public var userList: List<UserLocation> = emptyList()
) : BaseRequest()
