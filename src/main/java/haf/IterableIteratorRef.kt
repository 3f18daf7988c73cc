/*
 * Function object that returns the iterator of any iterable passed to it.
 */
package haf

object IterableIteratorRef: Function1<Iterable<*>, Iterator<*>> {

    override fun invoke(p1: Iterable<*>): Iterator<*> {
        return p1.iterator()
    }
}
