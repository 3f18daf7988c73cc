package talnolor

class FloatAnimationLambda(
    @JvmField val `$valueProvider`: () -> Float
) : Function1<SemanticsReceiver, Unit> {
    override fun invoke(p1: SemanticsReceiver) {
        // Reports the provided value as progress within the fixed range 0 to 1.
        SemanticsSetters.setProgressRange(p1, ProgressRangeInfo(`$valueProvider`(), FloatRange(0.0f, 1.0f), 0))
    }
}
