package talnolor

import de.talnolor.model.Location2
import de.talnolor.model.LocationRef

/**
 * A location match: the location typed so far ([matchLocation]: its name and type), the field
 * compared ([fieldKind]), an optional [searchText] with the filter kind named by [filterValue],
 * at most [maxCount] results (0 or less: the configured count), and the user's position [ref]
 * with its [accuracy] in metres.
 */
data class MatchQuery @JvmOverloads constructor(
    val matchLocation: Location2,
    val maxCount: Int = 0,
    val ref: LocationRef? = null,
    val accuracy: Int? = null,
    val fieldKind: MatchFieldKind = MatchFieldKind.NAME,
    val searchText: String? = null,
    val filterValue: String? = null,
)

/** Which field of the locations a [MatchQuery] compares. */
enum class MatchFieldKind { NAME, DESCRIPTION, PRODUCT, ATTRIBUTE, COMBINED }
