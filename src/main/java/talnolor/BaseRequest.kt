package talnolor

import kotlinx.serialization.Serializable

/**
 * Base of the payloads of HCI service requests. Payloads are written polymorphically, tagged with
 * their serial name (see [HciSerializer]).
 */
@Serializable
abstract class BaseRequest
