/*
 * Holds two selectors: kind 0 reads an option's description text, any other kind tests a list for
 * emptiness.
 */
package talnolor

class SelectorFunction(val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when(kind) {
            0 -> (p1 as ConnectionRequestViewModel.OptionDescriptionConfig).descriptionText
            else -> (p1 as List<*>).isEmpty()
        }
    }
}
