package talnolor;

public final class StateFactoryKt {

    public static InfiniteRepeatableSpec createRestartable(TypeConverter typeConverter) {
        RepeatMode repeatMode = RepeatMode.Restart;
        return new InfiniteRepeatableSpec(typeConverter, 0);
    }

    public static final <T> KeyframesSpec<T> createProducerState(Function1<? super KeyframesSpec.Config<T>, Unit> init) {
        KeyframesSpec.Config<T> config = new KeyframesSpec.Config<>();
        init.invoke(config);
        return new KeyframesSpec<>(config);
    }

    // bit 2 of the mask selects the default stiffness, bit 4 the default threshold
    public static SpringSpec createSpringSpec(int mask, Object visibilityThreshold) {
        float stiffness = 400.0f;
        if ((mask & 2) != 0) {
            stiffness = 1500.0f;
        }
        Object threshold = visibilityThreshold;
        // Bit 4 drops the given threshold and passes null instead.
        if ((mask & 4) != 0) {
            threshold = null;
        }
        return new SpringSpec(1.0f, stiffness, threshold);
    }

    // bits of the mask select the default duration, delay and easing
    public static TweenSpec createTweenSpec(int durationMillis, int mask, Easing easing) {
        if ((mask & 1) != 0) {
            durationMillis = 300;
        }
        int duration = durationMillis;
        int delay = 74;
        if ((mask & 2) != 0) {
            delay = 0;
        }
        if ((mask & 4) != 0) {
            easing = Easings.DEFAULT;
        }
        return new TweenSpec(duration, delay, easing);
    }
}
