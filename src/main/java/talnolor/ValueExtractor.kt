/*
 * Returns the tag of the given TabItem unchanged.
 */
package talnolor

class ValueExtractor : Function1<TabItem, Any?> {
    override fun invoke(it: TabItem): Any? {
        return it.tag
    }
}
