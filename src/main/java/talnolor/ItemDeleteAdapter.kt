/*
 * Deletes one item row per entity by binding the entity's id to the single placeholder of a DELETE
 * keyed on id.
 */
package talnolor

import de.talnolor.data.rss.RssItem
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

internal class ItemDeleteAdapter(
) : EntityDeleteOrUpdateAdapter<RssItem>() {
    override fun createQuery(): String =
        "DELETE FROM `item` WHERE `id` = ?"

    override fun bind(statement: SQLiteStatement, entity: RssItem) {
        statement.bindText(1, entity.id)
    }
}
