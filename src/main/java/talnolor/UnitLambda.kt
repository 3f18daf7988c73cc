/*
 * Supplies one shared function that accepts any Payload and does nothing with it.
 */
package talnolor

object UnitLambda : Function1<Payload<*>, Unit> {
    override fun invoke(p0: Payload<*>) {}
}
