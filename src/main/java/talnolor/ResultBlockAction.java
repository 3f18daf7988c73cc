/*
 * Restart lambda for the ResultBlock composable. It keeps the title, subtitle, action and flags,
 * and on each invocation calls ResultBlock.content again with the given Composer.
 */
package talnolor;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;

public final  class ResultBlockAction implements Function2 {
    public final String title;
    public final String subtitle;
    public final Function0 onAction;
    public final int flags;

    public ResultBlockAction(String title, String subtitle, Function0 onAction, int flags) {
        this.title = title;
        this.subtitle = subtitle;
        this.onAction = onAction;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object changedObj) {
        Composer composer = (Composer) obj;
        ((Integer) changedObj).getClass();
        // Bit 1 is ORed into the stored flags, and the result goes through updateChangedFlags
        // before being passed as the changed argument.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        String subtitle = this.subtitle;
        Function0 onAction = this.onAction;
        ResultBlock.content(this.title, subtitle, onAction, composer, changed);
        return Unit.INSTANCE;
    }
}
