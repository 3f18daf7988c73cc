/*
 * Arity-1 function object that wraps an ItemSource in a new ItemWrapper; INSTANCE is a shared
 * singleton.
 */
package talnolor

import kotlin.jvm.internal.Lambda

class ContactFactory(arity: Int) : Lambda<ItemWrapper>(arity), (ItemSource) -> ItemWrapper {
    override fun invoke(source: ItemSource): ItemWrapper = ItemWrapper(source)

    companion object {
        @JvmField
        val INSTANCE = ContactFactory(1)
    }
}
