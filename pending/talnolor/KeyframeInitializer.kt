package talnolor

/**
 * Over 1800 ms the value holds at 0 until 1267 ms, then eases up to 1 at 1800.
 */
public class KeyframeInitializer() : Function1<KeyframesBuilder, Unit> {
    public override operator fun invoke(keyframes: KeyframesBuilder): Unit {
        keyframes.durationMillis = 1800
        val keyframe = keyframes.addKeyframe(1267, 0.0f)
        keyframe.easing = AnimationEasings.standardEasing
        keyframes.addKeyframe(1800, 1.0f)
    }
}
