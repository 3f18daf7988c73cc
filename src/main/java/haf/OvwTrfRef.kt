package haf

import kotlinx.serialization.Serializable
import talnolor.ConstraintType

/**
 * A reference to an overview tariff, as the HCI model sends it with an HCI location ([LocationItem])
 * or a connection: what it points at ([type]) and the indices of the fare set, fare and ticket in
 * the tariff result ([TrfResult]); -1 where it names none.
 */
@Serializable
class OvwTrfRef(
    val type: ConstraintType? = null,
    val fareSetIndex: Int = -1,
    val fareIndex: Int = -1,
    val ticketIndex: Int = -1,
)
