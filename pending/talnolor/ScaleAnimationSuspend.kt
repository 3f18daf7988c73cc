package talnolor

suspend fun ScaleAnimationSuspend(
    animatable: Animatable<Float, FloatVector>,
    targetVisible: Boolean,
    spec: MotionSpec
) {
    // Hidden scales to 0.8, not 0, so the element shrinks only slightly.
    val v = if (targetVisible) 1f else 0.8f
    animatable.animateTo(v, spec)
}
