package de.talnolor.model

import kotlinx.serialization.Serializable

/**
 * A table of texts shown for a location, such as opening hours: [rows] by [columns] cells that
 * start empty and are filled in after construction.
 */
@Serializable
class DataGrid(
    val name: String,
    val rows: Int,
    val columns: Int,
    val title: String?,
) {
    val cells: Array<Array<String?>> = Array(rows) { arrayOfNulls<String>(columns) }
}
