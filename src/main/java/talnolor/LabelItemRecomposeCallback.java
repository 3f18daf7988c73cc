/*
 * Function2 that re-renders a label item with the Composer it is invoked with, passing the
 * captured text, enabled, changed and defaults to LabelItems.render.
 */
package talnolor;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;

public final class LabelItemRecomposeCallback implements Function2 {
    public final String text;
    public final boolean enabled;
    public final int changed;
    public final int defaults;

    public LabelItemRecomposeCallback(int changed, int defaults, String text, boolean enabled) {
        this.text = text;
        this.enabled = enabled;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Only the first argument is used; the second is ignored.
        Composer composer = (Composer) obj;
        // changed is ORed with 1 before updateChangedFlags, so a changed of 0 is passed in as 1.
        int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        LabelItems.render(this.text, this.enabled, composer, updatedChanged, this.defaults);
        return Unit.INSTANCE;
    }
}
