/*
 * Two-argument callback that ignores the transition context and passes field a of the value to
 * consumer.d.
 */
package talnolor

class LongValueUpdater(val consumer: xfc) : Function2<fv9, id9, Unit> {
    override fun invoke(transitionContext: fv9, value: id9) {
        consumer.d(value.a)
    }
}
