/*
 * Describes a tariff link that serializes as data and answers, by suspending calls, whether it can
 * be used. isClickable sends ticketing types to isAvailable, which may query the registered EOS
 * ticket connector; other types go to TariffLinkUtils.
 */
package de.talnolor.tariff

import android.content.Context
import de.talnolor.model.Connection
import de.talnolor.model.Location2
import de.talnolor.model.TariffType
import de.talnolor.ticketing.TicketEosConnector
import talnolor.TalnolorRequestParams
import talnolor.RequestParamsSerializer
import talnolor.ServiceRegistry
import talnolor.TariffLinkUtils
import talnolor.TicketAvailabilityRequest
import kotlinx.serialization.Serializable

@Serializable
data class ExternalLink(
    val text: String? = "",
    val iconName: String? = null,
    val type: TariffType? = TariffType.UNDEFINED,
    var provider: String? = null,
    val content: String? = null,
    var tariffTicketDefinition: TariffTicketDefinition? = null,
    var connection: Connection? = null,
    @Serializable(with = RequestParamsSerializer::class)
    var requestParams: TalnolorRequestParams? = null,
    var location: Location2? = null,
    var tariffInfoBox: TariffInfoBox? = null,
    var urlAppAlternativeExternalLink: ExternalLink? = null
) {
    /**
     * Takes content before provider, the reverse of the primary constructor's order. It always
     * creates a TariffTicketDefinition, even when tariffTicketTitle is null.
     */
    @JvmOverloads
    constructor(
        text: String?,
        iconName: String?,
        type: TariffType?,
        content: String?,
        provider: String?,
        tariffTicketTitle: String? = null
    ): this(
        text,
        iconName,
        type,
        provider,
        content,
        TariffTicketDefinition(
            tariffTicketTitle = tariffTicketTitle
        )
    )

    /**
     * Leaves provider null and sets no ticket definition.
     */
    constructor(
        text: String?,
        iconName: String?,
        type: TariffType?,
        content: String?
    ): this(
        text,
        iconName,
        type,
        content = content,
        tariffTicketDefinition = null
    )

    // Links without ticketing are always available; EOS tickets flagged for checking are asked to the connector.
    suspend fun isAvailable(context: Context): Boolean = when {
        // A null type gives null == false, which is false, so it falls through to the later
        // branches.
        type?.isTicketing() == false -> true
        tariffTicketDefinition != null -> {
            // Returns false when the definition has no eosTicket. Returns true when the ticket
            // does not ask for a check.
            val eos = (tariffTicketDefinition?.eosTicket ?: return false).takeIf {
                it.checkAvailability
            } ?: return true

            // Throws if no TicketEosConnector is registered.
            ServiceRegistry.get(TicketEosConnector::class.java)!!.isTicketAvailable(
                context, TicketAvailabilityRequest(eos)
            )
        }

        else -> false
    }

    suspend fun isClickable(context: Context): Boolean =
        if (type?.isTicketing() == true) {
            isAvailable(context)
        } else {
            // Also reached when type is null.
            TariffLinkUtils.isClickableType(type)
        }
}
