/*
 * Turns a connection's tariff data into external links, ticket links and the grouped lists that
 * carry them. createTariffLink builds one link from a link model and attaches a ticket definition
 * to it. getTariffLink uses it for a connection's main link, and buildTariffResult uses it for the
 * external, overview, sticky and help links. buildTariffResult walks groups of offers, while
 * createTariffList walks categories, sections and groups; both make one ticket per offer entry
 * through createTariffTicket and attach price info from the offer's or the group's range. Groups
 * that yield no tickets are left out, and links and ticket definitions are set to point at each
 * other.
 */
package talnolor

import android.content.Context
import de.talnolor.android.R
import de.talnolor.model.Connection
import de.talnolor.model.Message
import de.talnolor.model.TariffConnection
import de.talnolor.model.TariffLinkModel
import de.talnolor.model.TariffOffer
import de.talnolor.model.TariffType
import de.talnolor.tariff.ExternalLink
import de.talnolor.tariff.TariffGroup
import de.talnolor.tariff.TariffFareGroup
import de.talnolor.tariff.TariffList
import de.talnolor.tariff.TariffProductEntry
import de.talnolor.tariff.TariffProductResult
import de.talnolor.tariff.TariffTicketDefinition
import de.talnolor.tariff.TariffTicketLink
import de.talnolor.utils.TariffUtils

object TariffFactory {

    /**
     * Returns null when the model or its product is missing or the product type is unsupported.
     * Otherwise it returns the created link, with the ticket definition and the connection set on
     * it.
     */
    @JvmStatic
    fun createTariffLink(context: Context, linkModel: TariffLinkModel?, tariffConnection: TariffConnection?,
                         connection: Connection?): ExternalLink? {
        if (linkModel == null) return null

        val urlModel = linkModel.product ?: return null
        val tariffType = urlModel.type
        if (!TariffLinkUtils.isSupported(tariffType)) return null

        val externalLink = TariffLinkUtils.createLink(linkModel, tariffConnection)

        // Content is built only for types that have content, and tariffConnection may still be
        // null here.
        val tariffContent = if (tariffType != null && tariffType.hasContent()) {
            TariffBuilder.buildTariffSafe(tariffConnection, urlModel.content, tariffType)
        } else {
            null
        }

        // The reconstruction key is kept only for the webview type and is null for every other
        // type.
        val reconstructionKey = connection?.reconstructionKey?.takeIf { tariffType == TariffType.TARIFF_WEBVIEW }

        val tariffTicketLink = if (TariffType.TARIFF_XBOOK == tariffType) {
            // the ticket is taken from the first offer of the first group; without one no ticket is attached
            try {
                val tariffOffer = tariffConnection!!.groups.first().items.first()
                val price = tariffOffer.price

                TariffTicketDefinition(
                    tariffOffer.name,
                    tariffOffer.subtitle,
                    null,
                    tariffOffer.description,
                    TariffUtils.getCurrencyString(context, price),
                    price?.currencyText,
                    price?.amountText,
                    priceInfo = connection?.let { TariffPriceUtils.getPriceInfo(it, tariffOffer.range) }
                ).let {
                    // This ticket gets no link, unlike the non-XBOOK branch, which passes
                    // externalLink.
                    TariffTicketLink(it)
                }
            } catch (e: Exception) {
                null
            }
        } else {
            TariffTicketLink(TariffTicketDefinition(content = tariffContent, reconstructionKey = reconstructionKey), externalLink)
        }

        // Inside with, the bare name connection is the parameter, so this. is needed to assign the
        // link's own property.
        with(externalLink) {
            tariffTicketDefinition = tariffTicketLink?.definition
            this.connection = connection
        }
        return externalLink
    }

    /**
     * Yields null when the connection, its tariff or the created link is null. Otherwise it sets
     * the connection again and adds the request params.
     */
    @JvmStatic
    fun getTariffLink(context: Context, connection: Connection?, requestParams: TalnolorRequestParams?) = connection?.tariff?.let {
        createTariffLink(context, it.mainLink, it, connection)
    }?.apply {
        this.connection = connection
        this.requestParams = requestParams
    }

    /**
     * Produces one TariffFareGroup per category, each with one TariffProductEntry per section.
     * Tickets and their links are built against connection.tariff, while each section's entry link
     * uses connectionTariff.
     */
    @JvmStatic
    fun createTariffList(context: Context, connectionTariff: TariffConnection?, connection: Connection): ArrayList<TariffFareGroup> {
        val productResults = ArrayList<TariffFareGroup>()

        // A null connectionTariff or null categories gives an empty list.
        connectionTariff?.categories?.also {
            for (tariffCategory in it) {
                val categoryList = tariffCategory.sections.map { tariffSection ->
                    val tariff = connection.tariff
                    val categoryResults = ArrayList<TariffGroup>()

                    tariffSection.tariffGroups?.forEach { tariffGroup ->
                        val tickets = ArrayList<TariffTicketLink>()
                        // A null group adds no tickets, so the emptiness check below drops it.
                        if (tariffGroup != null) {
                            tariffGroup.items.forEach { tariffOffer ->
                                // the offer's own range is used only if it carries a label or a level
                                val priceRange = tariffOffer.range.takeIf { range -> range.label != null || range.level > -1 }
                                    ?: tariffGroup.range

                                // Each offer entry becomes one ticket. The offer's own link is
                                // created again for every entry, and all tickets of one offer
                                // share its messages and price range.
                                tariffOffer.offers.forEach { tariffLink ->
                                    val externalLink = tariffOffer.link?.let { link -> TariffLinkUtils.createLink(link, tariff) }
                                    val ticket = createTariffTicket(context, tariff, tariffLink, connection, tariffOffer.description)
                                    ticket.messages = tariffOffer.messages
                                    // Price info is stored only when the ticket has a definition.
                                    ticket.definition?.priceInfo = TariffPriceUtils.getPriceInfo(connection, priceRange)
                                    ticket.link = externalLink
                                    tickets.add(ticket)
                                }
                            }
                        }

                        // A group is added only if it produced at least one ticket.
                        if (tickets.isNotEmpty()) {
                            categoryResults.add(TariffGroup(tariffGroup?.name, tariffGroup?.subtitle, tickets,
                                tariffGroup?.description, tariffGroup?.messages ?: emptyList()))
                        }
                    }

                    // The per-section list has both ticket flags false, no overview, sticky or
                    // help link, and info boxes off. Its messages come from the tariff, or an
                    // empty list when the tariff is null.
                    val tariffList = TariffList(categoryResults, false, false,
                        tariff?.externalLink?.let { link -> TariffLinkUtils.createLink(link, tariff) },
                        null, null, null, tariff?.messages ?: ArrayList(), showTariffInfoBoxesInDetails = false)

                    // The departure name comes from the primary range's primaryFare and the
                    // arrival-side name from the secondary range's secondaryFare. Either is null
                    // when its price info or location is missing.
                    TariffProductResult(
                        tariffSection.messages.toMutableList(),
                        tariffSection.subtitle,
                        tariffSection.note,
                        TariffPriceUtils.getPriceInfo(connection, tariffSection.primaryRange)?.
                        primaryFare?.location?.name,
                        TariffPriceUtils.getPriceInfo(connection, tariffSection.secondaryRange)?.
                        secondaryFare?.location?.name,
                        tariffSection.description,
                        TariffUtils.getCurrencyString(context, tariffSection.price),
                        tariffSection.price?.amountText,
                        tariffSection.price?.currencyText,
                        tariffSection.title,
                        tariffList,
                        tariffSection.tariffGroups
                    ).let { categorySection -> TariffProductEntry(createTariffLink(context, tariffSection.link, connectionTariff, connection), categorySection) }
                }
                TariffFareGroup(tariffCategory.name, categoryList as ArrayList<TariffProductEntry>, tariffCategory.messages)
                    .also { productResults.add(it) }
            }
        }

        return productResults
    }

    /**
     * With a null tariffConnection this returns an empty list, both flags false, no links, no
     * messages and showAllLinks true.
     */
    @JvmStatic
    fun buildTariffResult(context: Context, tariffConnection: TariffConnection?, defaultTicketsOnly: Boolean, connection: Connection?): TariffList {

        var defaultTicketsExist = false
        var notDefaultTicketsExist = false
        var showAllLinks = true
        var externalLink: ExternalLink? = null
        var overviewLink: ExternalLink? = null
        var stickyLink: ExternalLink? = null
        var helpLink: ExternalLink? = null

        val listTicketsAvailable = ArrayList<TariffGroup>()
        var listGlobalMessages: List<Message> = ArrayList()

        if (tariffConnection != null) {
            tariffConnection.groups?.forEach {tariffGroup ->
                ArrayList<TariffTicketLink>().run {
                    tariffGroup.items?.forEach { tariffOffer ->
                        val priceRange = if (tariffOffer.range.let{ it.label != null || it.level > -1 }) {
                            // For example, a range with a null label and level -1 falls back to
                            // the group's range, while level 0 or any label keeps the offer's own
                            // range.
                            tariffOffer.range
                        } else {
                            tariffGroup.range
                        }

                        tariffOffer.offers?.forEach { tariffLink ->
                            when {
                                // Both flags are set before the filter, so notDefaultTicketsExist
                                // becomes true even when defaultTicketsOnly leaves those tickets
                                // out.
                                tariffLink.isDefault -> defaultTicketsExist = true
                                else -> {
                                    notDefaultTicketsExist = true
                                    if (defaultTicketsOnly) {
                                        // This returns from the innermost forEach lambda, so only
                                        // this offer entry is skipped and the loop moves on to the
                                        // next one.
                                        return@forEach
                                    }
                                }
                            }

                            val ticket = createTariffTicket(context, tariffConnection, tariffLink, connection, tariffOffer.description)
                            val tariffTicketDefinition = ticket.definition

                            // The offer-level link carries this ticket's definition and
                            // connection, so a later ticket from the same offer gets a link of its
                            // own.
                            val externalLink = tariffOffer.link?.let {
                                TariffLinkUtils.createLink(it, tariffConnection).apply {
                                    this.connection = connection
                                    this.tariffTicketDefinition = tariffTicketDefinition
                                }
                            }

                            // Price info stays null when there is no connection.
                            tariffTicketDefinition?.priceInfo = connection?.let { TariffPriceUtils.getPriceInfo(it, priceRange) }

                            ticket.link = externalLink
                            this+=ticket
                        }
                    }

                    if (!this.isEmpty()) {
                        listTicketsAvailable.add(TariffGroup(tariffGroup.name, tariffGroup.subtitle, this, tariffGroup.description, tariffGroup.messages))
                    }
                }
            }

            // Each of these four links is null when its model is absent or unsupported.
            externalLink = createTariffLink(context, tariffConnection.externalLink, tariffConnection, connection)
            overviewLink = createTariffLink(context, tariffConnection.overviewActionLink, tariffConnection, connection)
            stickyLink = createTariffLink(context, tariffConnection.stickyActionLink, tariffConnection, connection)
            helpLink = createTariffLink(context, tariffConnection.helpLink, tariffConnection, connection)
            listGlobalMessages = tariffConnection.messages
            // This value is passed on as showTariffInfoBoxesInDetails.
            showAllLinks = tariffConnection.isShowAllLinks

        }

        return TariffList(listTicketsAvailable, defaultTicketsExist, notDefaultTicketsExist, externalLink,
            overviewLink, stickyLink, helpLink, listGlobalMessages, showTariffInfoBoxesInDetails = showAllLinks)
    }

    /**
     * The ticket's link and externalLink end up as the same object, and that link refers back to
     * the definition built here.
     */
    @JvmStatic
    fun createTariffTicket(context: Context, tariffConnection: TariffConnection?, tariffLink: TariffOffer, connection: Connection?,
                           ticketDescription: String?
    ): TariffTicketLink {

        // When the offer has no label, the buy text from the app's string resources becomes the
        // headline.
        val requiredHeadline = tariffLink.label ?: context.getString(R.string.haf_ticket_buy)
        // true when the headline is the app's own buy text instead of a label from the offer
        val isCustomLabel = tariffLink.label == null
        val ticketLink = TariffLinkUtils.createLink(tariffLink.link, tariffConnection).apply{
            this.connection = connection
        }
        // The key is only taken for webview links.
        val reconstructionKey = connection?.reconstructionKey?.takeIf{ticketLink.type == TariffType.TARIFF_WEBVIEW }
        val ticketType = ticketLink.type
        val tariffContent =
            if (ticketType != null && ticketType.hasContent() && tariffConnection != null) {
                // The content comes from the link created above, not from the offer directly.
                TariffBuilder.buildTariffSafe(tariffConnection, ticketLink.content, ticketLink.type)
            } else {
                null
            }

        val tariffTicketDefinition = TariffTicketDefinition(
            tariffLink.name,
            tariffLink.subtitle,
            tariffLink.description,
            ticketDescription,
            TariffUtils.getCurrencyString(context, tariffLink.price),
            tariffLink.price?.currencyText,
            tariffLink.price?.amountText,
            requiredHeadline,
            tariffContent,
            reconstructionKey,
            isCustomLabel = isCustomLabel,
            extras = tariffLink.extras)

        // Linking the definition back into the link lets code that holds only the link reach the
        // ticket details.
        return TariffTicketLink(tariffTicketDefinition, ticketLink).apply {
            externalLink = ticketLink
            ticketLink.tariffTicketDefinition = tariffTicketDefinition
        }
    }
}
