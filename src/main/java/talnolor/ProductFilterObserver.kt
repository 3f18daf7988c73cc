package talnolor

import androidx.lifecycle.Observer

/**
 * Hands each product selection of a [ProductFilterController] to [updater].
 */
class ProductFilterObserver(private val updater: Function1<Any?, Any?>) : Observer<Pair<de.talnolor.model.Product?, List<String>?>> {
    override fun onChanged(value: Pair<de.talnolor.model.Product?, List<String>?>) {
        updater.invoke(value)
    }
}
