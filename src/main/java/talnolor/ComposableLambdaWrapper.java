/*
 * Captures the arguments of a TrmBannerView call so the call can run later as a two-argument
 * lambda. invoke takes the Composer and passes the captured state, modifier, content, trailing
 * lambda and flags to TrmBannerView.
 */
package talnolor;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposableLambdaWrapper implements Function2 {
    public final TrmBannerParameters state;
    public final Modifier modifier;
    public final Function2 content;
    public final Function0 trailing;
    public final int flags;

    public ComposableLambdaWrapper(final TrmBannerParameters state, final Modifier view, final Function2 content, final Function0 trailing,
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
        // The changed bits for the call come from the constant 9 through updateChangedFlags, so
        // every invocation passes the same value.
        int changed = ChangedBits.updateChangedFlags(9);
        TrmBannerParameters state = this.state;
        Modifier modifier = this.modifier;
        Function2 content = this.content;
        Function0 trailing = this.trailing;
        // Each field is read into a local before the call, and the same captured objects are
        // passed on every invocation.
        TrmBannerKt.TrmBannerView(state, modifier, content, trailing, composer, changed, this.flags);
        return Unit.INSTANCE;
    }
}
