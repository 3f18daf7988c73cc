package talnolor;

public final class PercentLabelComposables {
    /**
     * Cached composable for the percent label, keyed by a fixed group key.
     */
    public static final ComposableLambda percentLabelLambda = new ComposableLambda(714969048, false, PercentLabelContent.INSTANCE);
}
