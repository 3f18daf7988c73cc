package talnolor

import de.talnolor.model.ItemContainer

/**
 * This class provides [flattenItems], which joins the items of several [ItemContainer]s
 * into a single [ArrayList].
 */
object ItemsFlattener {

    /**
     * Adds the items of every [ItemContainer] in order to one [ArrayList].
     */
    @JvmStatic
    fun flattenItems(items: List<ItemContainer>): ArrayList<Any> = ArrayList<Any>().apply {
        // Keeps container order and each container's item order, without removing duplicates. An
        // empty input gives an empty list.
        items.forEach { this.addAll(it.items()) }
    }
}
