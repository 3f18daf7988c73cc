/*
 * Converts a tariff result into a TariffConnection. Each fare set becomes a TariffGroup, each fare
 * a TariffItem and each ticket a TariffOffer, and all of them carry covered flags derived from the
 * constraints. Fare groups become categories whose sections point back into the converted fare
 * sets by index. The encoded data is decoded from Base64 JSON into a TariffModel.
 */
package talnolor

import de.talnolor.model.TariffCategory
import de.talnolor.model.TariffConnection
import de.talnolor.model.TariffGroup
import de.talnolor.model.TariffItem
import de.talnolor.model.TariffModel
import de.talnolor.model.TariffOffer
import de.talnolor.model.TariffPrice
import de.talnolor.model.TariffProperty
import de.talnolor.model.TariffRange
import de.talnolor.model.TariffSection
import haf.OvwTrfRef
import haf.TrfResult
import kotlin.io.encoding.Base64
import kotlinx.serialization.json.Json

/**
 * Copies the five price fields into a TariffPrice in the same order.
 */
fun Price.toLocation() = TariffPrice(
    hcurrency,
    monetary,
    moneyDecimal,
    prefixText,
    suffixText
)

fun TrfResult.toTripResult(
    constraints: List<OvwTrfRef>?,
    requestData: String?,
    ccd: CommonData?
): TariffConnection {
    // The fare set index is the position in stops, and constraints are matched against it. For
    // example, an F constraint with fareSetIndex 1 and fareIndex 0 covers the first fare of the
    // second set and all of that fare's tickets.
    val fareSets = stops.mapIndexed { fareSetIndex, fareSet ->
        // a constraint on the whole fare set also covers all of its fares and tickets
        val isFareSetCovered = constraints?.any {
            // An FS constraint needs only a matching fareSetIndex. Its fareIndex is not checked.
            it.type == ConstraintType.FS && it.fareSetIndex == fareSetIndex
        } == true
        // When constraints is null this is null too, so every later any check compares null with
        // true and gives false.
        val fareSetConstraints = constraints?.filter { it.fareSetIndex == fareSetIndex }
        val fares = fareSet.fares.mapIndexed { fareIndex, fare ->
            val isFareCovered = isFareSetCovered || fareSetConstraints?.any {
                it.type == ConstraintType.F && it.fareIndex == fareIndex
            } == true
            // Filled only when the fare has a filter, and then each of the four keys is present,
            // holding an empty list where the source list is null.
            val filterProperties = HashMap<String, List<String>>()
            fare.filter?.let { filter ->
                filterProperties["REDUCTION"] = filter.reductions?.map { it.toString() } ?: emptyList()
                filterProperties["TRAVELLER"] = filter.travellers?.map { it.toString() } ?: emptyList()
                filterProperties["USAGE"] = filter.usages?.map { it.toString() } ?: emptyList()
                filterProperties["COMFORT"] = filter.comforts?.map { it.toString() } ?: emptyList()
            }
            val tickets = fare.tickets.mapIndexed { ticketIndex, ticket ->
                val isTicketCovered = isFareCovered || fareSetConstraints?.any {
                    // A T constraint with a negative fareIndex covers that ticket position in
                    // every fare of the set. For example, fareIndex -1 with ticketIndex 2 covers
                    // the third ticket of each fare.
                    it.type == ConstraintType.T && (it.fareIndex < 0 || it.fareIndex == fareIndex) && it.ticketIndex == ticketIndex
                } == true
                TariffOffer(
                    ticket.name,
                    ticket.desc,
                    ticket.price?.toLocation(),
                    ticket.extCont?.toPageModel(ccd),
                    ticket.fSecId,
                    null,
                    isTicketCovered,
                    emptyMap()
                )
            }
            // a fare without tickets is offered as a single ticket of its own
            val offers = if (tickets.isEmpty()) {
                // Unlike the ticket offers, which pass null and an empty map, this offer carries
                // the fare's extCont text and its filter properties.
                mutableListOf(
                    TariffOffer(
                        fare.name,
                        fare.desc,
                        fare.price?.toLocation(),
                        fare.extCont?.toPageModel(ccd),
                        fare.fSecId,
                        fare.extCont?.text,
                        isFareCovered,
                        filterProperties
                    )
                )
            } else {
                tickets
            }
            TariffItem(
                toMessages(fare.messages, ccd),
                fare.name,
                fare.desc,
                fare.fSecId,
                ccd?.stopNames?.getOrNull(fare.iconIndex)?.name,
                offers,
                fare.price?.toLocation(),
                fare.extCont?.toPageModel(ccd),
                fare.infoLink?.toPageModel(ccd),
                filterProperties,
                fare.isActive,
                TariffRange(fare.preText, 1),
                TariffRange(fare.postText, 1)
            )
        }
        TariffGroup(
            toMessages(fareSet.messages, ccd),
            fareSet.name,
            fareSet.desc,
            fares,
            ccd?.stopNames?.getOrNull(fareSet.iconIndex)?.name,
            TariffRange(fareSet.preText, 1),
            TariffRange(fareSet.postText, 1)
        )
    }
    // Categories stay empty when ccd is null, even if fare groups exist.
    val categories = ArrayList<TariffCategory>()
    if (ccd != null) {
        for (group in fareGroups) {
            val sections = ArrayList<TariffSection>()
            for (section in group.sections) {
                sections.add(
                    TariffSection(
                        toMessages(section.messages, ccd),
                        section.fareSetIndices.map { fareSets[it] },
                        section.name,
                        section.extCont?.toPageModel(ccd),
                        section.desc,
                        section.fSecId,
                        ccd.stopNames.getOrNull(section.iconIndex)?.name,
                        section.price?.toLocation(),
                        TariffRange(section.preText, 1),
                        TariffRange(section.postText, 1)
                    )
                )
            }
            categories.add(TariffCategory(toMessages(group.messages, ccd), group.name, sections))
        }
    }
    // no model if the value cannot be decoded
    val decodedData = encodedData?.let {
        try {
            // Base64 of the tariff model's JSON; a value the decoders reject (IllegalArgumentException, which
            // SerializationException is) gives no model; other exceptions propagate.
            Json { ignoreUnknownKeys = true }.decodeFromString(TariffModel.serializer(), Base64.Default.decode(it).decodeToString())
        } catch (e: IllegalArgumentException) {
            null
        }
    }
    // The TIBG flag looks only at the first constraint's type, so a TIBG constraint later in the
    // list leaves it false. The last flag is true only for RELOAD requests.
    return TariffConnection(
        toMessages(messages, ccd),
        totalPrice?.toLocation(),
        tripLink?.toPageModel(ccd),
        travellersVerificationLink?.toPageModel(ccd),
        ticketPredictionLink?.toPageModel(ccd),
        familyClubLink?.toPageModel(ccd),
        savingTicketLink?.toPageModel(ccd),
        categories,
        fareSets,
        requestData,
        properties.map { TariffProperty(it.key, it.value) },
        decodedData,
        singleTicket?.toSingleTicket(),
        constraints?.firstOrNull()?.type == ConstraintType.TIBG,
        requestType == RequestType2.RELOAD
    )
}
