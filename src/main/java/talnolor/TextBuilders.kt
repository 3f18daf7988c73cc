package talnolor

/** Texts written for screen readers. */
object TextBuilders {
    private val capitalsBoundary = Regex("(?<=\\p{Lu})(?=\\p{Lu})")

    /** Inserts a space between two consecutive capitals, as the first commit's `splitCamelCase` does: "ICE" becomes "I C E", "InterCity" stays; null stays null. */
    @JvmStatic
    fun splitCamelCase(text: String?): String? = text?.replace(capitalsBoundary, " ")

    /** The spoken name of a board entry's line: its line name, else the journey's. */
    @JvmStatic
    fun getProductDescription(context: android.content.Context, product: de.talnolor.model.LocationLine, entry: de.talnolor.model.StationTableEntry): String? =
        splitCamelCase(product.name ?: entry.journey.name)

    /** The spoken direction of a journey, as [de.talnolor.utils.StringUtils.getJourneyDirection] writes it. */
    @JvmStatic
    fun getDirectionDescription(context: android.content.Context, journey: de.talnolor.model.Journey, departure: Boolean): String? =
        de.talnolor.utils.StringUtils.getJourneyDirection(context, journey, departure)

    /** The spoken name of a board entry's stop. */
    @JvmStatic
    fun describeLocation(context: android.content.Context, location: de.talnolor.model.Location2, entry: de.talnolor.model.StationTableEntry): String =
        splitCamelCase(location.name) ?: ""

    /** The spoken line and direction of a journey: "I C E 5 Berlin". */
    @JvmStatic
    fun describeJourney(context: android.content.Context, journey: de.talnolor.model.Journey, departure: Boolean): String =
        listOfNotNull(splitCamelCase(journey.product.name ?: journey.name), getDirectionDescription(context, journey, departure))
            .filter { it.isNotEmpty() }
            .joinToString(" ")

    /**
     * The spoken text of a push list row: for a connection alert its name and both texts, for a news
     * channel ([isNewsChannel]) only the texts; then whether new messages ([newMessageCount]) or
     * messages ([messageCount]) are there, new ones first.
     */
    @JvmStatic
    fun buildPushDescription(
        context: android.content.Context,
        isNewsChannel: Boolean,
        newMessageCount: Int,
        messageCount: Int,
        connectionName: String?,
        firstText: String?,
        secondText: String?
    ): String {
        var messagesText = ""
        if (newMessageCount > 0) {
            messagesText = "" + context.getString(de.talnolor.common.R.string.haf_descr_push_new_messages_available)
        } else if (messageCount > 0) {
            messagesText = "" + context.getString(de.talnolor.common.R.string.haf_descr_push_messages_available)
        }
        if (!isNewsChannel) {
            return context.getString(de.talnolor.common.R.string.haf_descr_push_connection_alert, connectionName, firstText, secondText, messagesText)
        }
        return context.getString(de.talnolor.common.R.string.haf_descr_push_news_channel, firstText, secondText, messagesText)
    }
}
