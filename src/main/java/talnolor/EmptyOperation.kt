/*
 * A configuration block that leaves its ConfigScope unchanged.
 */
package talnolor

class EmptyOperation : Function1<ConfigScope, Unit> {
    override fun invoke(receiver: ConfigScope) = Unit
}
