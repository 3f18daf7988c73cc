/*
 * Captures the arguments of one ToggleItem call and replays them when invoked with a Composer, in
 * the shape of a recompose-scope update lambda; the second argument is only type-checked.
 */
package talnolor;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;

public final class ComposableWrapper implements Function2 {
    public final int $changed;
    public final Function1 $content;
    public final boolean $enabled;
    public final int $flags;
    public final androidx.compose.ui.Modifier $modifier;
    public final boolean $selected;

    public ComposableWrapper(boolean enabled, Function1 content, androidx.compose.ui.Modifier modifier, boolean selected, int flags, int changed) {
        this.$enabled = enabled;
        this.$content = content;
        this.$modifier = modifier;
        this.$selected = selected;
        this.$flags = flags;
        this.$changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Sets the lowest bit of the captured flags and lets the Compose runtime's
        // updateChangedFlags rewrite them before they are passed on.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$flags | 1);
        boolean selected = this.$selected;
        int changed = this.$changed;
        // The recomputed flags go in ToggleItem's second-to-last argument and the stored $changed
        // in the last.
        ToggleItemKt.ToggleItem(this.$enabled, this.$content, this.$modifier, selected, composer, changedFlags, changed);
        return Unit.INSTANCE;
    }
}
