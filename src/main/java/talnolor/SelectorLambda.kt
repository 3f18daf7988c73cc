/*
 * Two function objects: one casts a choice holder to EntryNode and renders it as "key = value";
 * the other tests tariff filter info for non-null.
 */
package talnolor

import de.talnolor.app.debug.EntryNode

object SelectorLambda : Function1<TreeAdapter.ChoiceHolder?, CharSequence> {

    override fun invoke(t: TreeAdapter.ChoiceHolder?): CharSequence {
        val entry = t as EntryNode
        return "${entry.key} = ${entry.value}"
    }

}

object NonNullFilterPredicate : Function1<TariffFilterInfo?, Boolean?> {
    override fun invoke(p1: TariffFilterInfo?): Boolean {
        return p1 != null
    }
}
