package talnolor

import de.talnolor.model.Location2
import java.io.Serializable

/**
 * What a location search offers ([LocationSearchFragment]): a text to start with ([initialText])
 * and an input [hint], the current position ([allowCurrentPosition]), picking on the map
 * ([allowMapSelection]), the user's history and favorites while nothing is typed ([showFavorites]),
 * a search of the contacts ([isContactSearch]) or a pick from a fixed list ([isFromSelection])
 * instead of the free text search; with [imeSearchAction] the keyboard's action returns the typed
 * text as a place to be refined. [showStartSet]/[showTargetSet] add the row that takes the place
 * already set ([setLocation]); [resolveOptions] are handed to the screen that refines a place.
 */
class LocationSearchConfiguration : Serializable {
    var initialText: String? = null
    var hint: String? = null
    var allowCurrentPosition = true
    var allowMapSelection = false
    var showFavorites = true
    var isContactSearch = false
    var isFromSelection = false
    var imeSearchAction = false
    var showStartSet = false
    var showTargetSet = false
    var setLocation: Location2? = null
    var resolveOptions = 0
    var locationOverlay = false

    /** Whether the screen takes places picked on the map shown beside it. */
    fun useLocationOverlay(): Boolean = locationOverlay && allowMapSelection
}

/**
 * Where a [LocationSearchFragment] hands its result: the fragment result [requestKey] with the
 * caller's [resultId]; [stackDepth] screens above the caller close with the search.
 */
class LocationResultCallback(val stackDepth: Int, val resultId: Int, val requestKey: String) : Serializable
