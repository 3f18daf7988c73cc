package talnolor;

public final class ChevronInfoComposables {
    /**
     * Cached composable for the chevron info row.
     */
    public static final ComposableLambda chevronInfoLambda = new ComposableLambda(-1392860232, false, ChevronInfoContent.INSTANCE);
}
