/*
 * On each call returns the item at a fixed index from the source container's pool.
 */
package talnolor

class ItemLookupAction(
    val source: ItemLookupSource,
    val index: Int
) : Function0<Any?> {
    override fun invoke(): Any? {
        val container = source.container
        val pool = container.pool
        return pool.itemAt(index)
    }
}
