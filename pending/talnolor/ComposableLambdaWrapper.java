package talnolor;

/**
 * Renders the banner with the captured arguments.
 */
public final class ComposableLambdaWrapper implements Function2 {
    public final BannerState state;
    public final androidx.compose.ui.d modifier;
    public final Function2 content;
    public final Callback trailing;
    public final int flags;

    /**
     * height is accepted but never stored.
     */
    public ComposableLambdaWrapper(final BannerState state, final androidx.compose.ui.d view, final Function2 content, final Callback trailing,
                                   final int height, final int flags) {
        this.state = state;
        this.modifier = view;
        this.content = content;
        this.trailing = trailing;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object par1, Object par2) {
        Composer composer = (Composer)par1;
        ((Number)par2).intValue();
        // The changed flags are fixed at 9 whatever value was passed in.
        int changed = ChangedBits.updateChangedFlags(9);
        BannerState state = this.state;
        androidx.compose.ui.d modifier = this.modifier;
        Function2 content = this.content;
        Callback trailing = this.trailing;
        TrmBannerKt.TrmBannerView(state, modifier, content, trailing, composer, changed, this.flags);
        return Unit.INSTANCE;
    }
}
