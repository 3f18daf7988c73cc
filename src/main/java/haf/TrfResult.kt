package haf

import kotlinx.serialization.Serializable
import talnolor.Price
import talnolor.RequestType2

/**
 * The tariff result, as the HCI model sends it with an HCI location ([LocationItem]), a tariff
 * search or a connection: the fare sets ([stops]), the groups that show them ([fareGroups]), the
 * total price, links, key/value properties, an optional single ticket and the encoded tariff data.
 */
@Serializable
class TrfResult(
    val stops: List<FareSet> = emptyList(),
    val fareGroups: List<FareGroup> = emptyList(),
    val messages: List<Message> = emptyList(),
    val totalPrice: Price? = null,
    val tripLink: ConnectionSection? = null,
    val travellersVerificationLink: ConnectionSection? = null,
    val ticketPredictionLink: ConnectionSection? = null,
    val familyClubLink: ConnectionSection? = null,
    val savingTicketLink: ConnectionSection? = null,
    val properties: List<TariffKeyValue> = emptyList(),
    val singleTicket: FareTicket? = null,
    val encodedData: String? = null,
    val requestType: RequestType2? = null,
)

/** A set of fares of a tariff result; [iconIndex] points into the common icons. */
@Serializable
class FareSet(
    val name: String? = null,
    val desc: String? = null,
    val fares: List<Fare> = emptyList(),
    val messages: List<Message> = emptyList(),
    val iconIndex: Int = -1,
    val preText: String? = null,
    val postText: String? = null,
)

/** One fare of a fare set, with its tickets, its filter and its links. */
@Serializable
class Fare(
    val name: String? = null,
    val desc: String? = null,
    val price: Price? = null,
    val tickets: List<FareTicket> = emptyList(),
    val filter: FareFilter? = null,
    val extCont: ConnectionSection? = null,
    val infoLink: ConnectionSection? = null,
    val fSecId: String? = null,
    val messages: List<Message> = emptyList(),
    val iconIndex: Int = -1,
    val isActive: Boolean = false,
    val preText: String? = null,
    val postText: String? = null,
)

/** One ticket of a fare. */
@Serializable
class FareTicket(
    val name: String? = null,
    val desc: String? = null,
    val price: Price? = null,
    val extCont: ConnectionSection? = null,
    val fSecId: String? = null,
)

/** Whom and what a fare is for: reductions, travellers, usages and comfort classes. */
@Serializable
class FareFilter(
    val reductions: List<String>? = null,
    val travellers: List<String>? = null,
    val usages: List<String>? = null,
    val comforts: List<String>? = null,
)

/** A group of sections of a tariff result, shown as one category. */
@Serializable
class FareGroup(
    val name: String? = null,
    val sections: List<FareSection> = emptyList(),
    val messages: List<Message> = emptyList(),
)

/** A section of a fare group: the fare sets it shows ([fareSetIndices] into [TrfResult.stops]). */
@Serializable
class FareSection(
    val name: String? = null,
    val desc: String? = null,
    val fareSetIndices: List<Int> = emptyList(),
    val extCont: ConnectionSection? = null,
    val fSecId: String? = null,
    val messages: List<Message> = emptyList(),
    val iconIndex: Int = -1,
    val price: Price? = null,
    val preText: String? = null,
    val postText: String? = null,
)

/** A key/value property of a tariff result. */
@Serializable
class TariffKeyValue(
    val key: String,
    val value: String? = null,
)
