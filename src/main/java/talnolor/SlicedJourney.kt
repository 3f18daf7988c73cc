package talnolor

import de.talnolor.model.Icon2

/**
 * A journey as its details list shows it: its [stops] (those of the user's part marked), the
 * [category] and [productName] of its line, the line's [icon] and where it goes ([direction]).
 */
data class SlicedJourney(
    val stops: List<StopItem>,
    val category: String?,
    val productName: String?,
    val icon: Icon2,
    val direction: String?,
)
