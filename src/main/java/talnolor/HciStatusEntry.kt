package talnolor

import haf.LocationItem
import kotlinx.serialization.Serializable

/**
 * A status the server reports about a location asked for: its [text], [statusType] and the
 * [location] as the server has it now.
 */
@Serializable
class HciStatusEntry(
    val text: String? = null,
    val statusType: StatusType? = null,
    @Serializable(with = LocationItem.HciLocationSerializer::class)
    val location: LocationItem? = null,
)

/** The kinds of [HciStatusEntry]: updated ([UP]), broken ([BR]), valid ([VA]). */
@Serializable
enum class StatusType { UP, BR, VA }

/** What a location's status means for the app: to be updated, broken, or valid. */
enum class RaStatus { UPDATE, BROKEN, VALID }
