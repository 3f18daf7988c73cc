/*
 * Factories for Compose animation specs: an endlessly restarting repeat, a keyframes spec filled
 * in by a config block, and spring and tween specs whose mask bits switch single arguments to
 * fixed defaults.
 */
package talnolor;

import androidx.compose.animation.core.DurationBasedAnimationSpec;
import androidx.compose.animation.core.Easing;
import androidx.compose.animation.core.EasingKt;
import androidx.compose.animation.core.InfiniteRepeatableSpec;
import androidx.compose.animation.core.KeyframesSpec;
import androidx.compose.animation.core.RepeatMode;
import androidx.compose.animation.core.SpringSpec;
import androidx.compose.animation.core.TweenSpec;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class StateFactoryKt {

    public static InfiniteRepeatableSpec createRestartable(DurationBasedAnimationSpec typeConverter) {
        // Restart starts each cycle again from the beginning instead of playing it back in
        // reverse.
        RepeatMode repeatMode = RepeatMode.Restart;
        return InfiniteSpecs.repeatForever(typeConverter, repeatMode);
    }

    public static final <T> KeyframesSpec<T> createProducerState(Function1<? super KeyframesSpec.KeyframesSpecConfig<T>, Unit> init) {
        // The init block fills a fresh config before it becomes the spec, so every keyframe must
        // be added inside init.
        KeyframesSpec.KeyframesSpecConfig<T> config = new KeyframesSpec.KeyframesSpecConfig<>();
        init.invoke(config);
        return new KeyframesSpec<>(config);
    }

    // bit 2 of the mask selects the default stiffness, bit 4 the default threshold
    public static SpringSpec createSpringSpec(int mask, Object visibilityThreshold) {
        // Damping ratio is always 1; for example, mask 6 gives stiffness 1500 and a null
        // threshold, while mask 0 keeps stiffness 400 and the given threshold.
        float stiffness = 400.0f;
        if ((mask & 2) != 0) {
            stiffness = 1500.0f;
        }
        Object threshold = visibilityThreshold;
        if ((mask & 4) != 0) {
            threshold = null;
        }
        return new SpringSpec(1.0f, stiffness, threshold);
    }

    // bits of the mask select the default duration, delay and easing
    public static TweenSpec createTweenSpec(int durationMillis, int mask, Easing easing) {
        // Example: mask 7 gives a 300 ms tween with no delay and fast-out-slow-in easing, while
        // mask 0 keeps the given duration and easing and adds a 74 ms delay.
        if ((mask & 1) != 0) {
            durationMillis = 300;
        }
        int duration = durationMillis;
        int delay = 74;
        if ((mask & 2) != 0) {
            delay = 0;
        }
        if ((mask & 4) != 0) {
            easing = EasingKt.getFastOutSlowInEasing();
        }
        return new TweenSpec(duration, delay, easing);
    }
}
