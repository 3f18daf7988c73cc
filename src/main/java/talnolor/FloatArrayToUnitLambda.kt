/*
 * A stateless function on a FloatArrayHolder returning Unit; INSTANCE lets callers share one
 * object.
 */
package talnolor

class FloatArrayToUnitLambda : Function1<FloatArrayHolder, Unit> {
    override fun invoke(holder: FloatArrayHolder) {
        val values = holder.values
    }

    companion object {
        @JvmField
        val INSTANCE = FloatArrayToUnitLambda()
    }
}
