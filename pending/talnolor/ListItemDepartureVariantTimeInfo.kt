package talnolor

/**
 * Every field defaults to null, so an empty instance is valid.
 */
data class ListItemDepartureVariantTimeInfo(
    val timeConfig: TimeInfo? = null,
    val infoText: AnnotatedText? = null,
    val infoTextDescription: String? = null,
    val infoTextColor: Color? = null
) : ListItemTimeInfo
