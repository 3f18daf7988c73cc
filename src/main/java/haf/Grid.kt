package haf

import kotlinx.serialization.Serializable

/**
 * A grid that a location's references are arranged in, as the HCI model sends it with an HCI
 * location ([LocationItem]): its [type], size ([rows] by [columns]), [title] and the [items] in its
 * cells.
 */
@Serializable
class Grid(
    val type: String? = null,
    val rows: Int = 0,
    val columns: Int = 0,
    val title: String? = null,
    val items: List<GridItem> = emptyList(),
)

/** One cell of a [Grid]: its [row], [column] and the remarks it shows ([infoRefs]). */
@Serializable
class GridItem(
    val row: Int = 0,
    val column: Int = 0,
    val infoRefs: List<Int> = emptyList(),
)
