/*
 * Returns its argument unchanged; a null argument throws, because of the non-null assertion.
 */
package talnolor

class IdentityMapper() : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return p1!!
    }

}
