package talnolor

import de.talnolor.data.rss.RssItem

/**
 * Deletes items by id only; other fields of the entity are ignored.
 */
internal class ItemDeleteAdapter(
) : k93<RssItem>() {
    override fun b(): String =
        "DELETE FROM `item` WHERE `id` = ?"

    override fun a(statement: iya, entity: RssItem) {
        statement.h0(1, entity.id)
    }
}
