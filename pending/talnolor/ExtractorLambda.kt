package talnolor

import kotlin.jvm.internal.Lambda

/**
 * Returns what the outer builder's store holds for the key of the Element2 it is given.
 */
class ExtractorLambda(@JvmField val outer: SlotTableMapBuilder) : Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(ar: Any?): Any? = outer.store.lookup((ar as Element2).key)

}
