/*
 * Calls LinkLabelKt.LinkLabel again with the captured modifier, text and click callback, always
 * passing updateChangedFlags(1) as the changed flags, and returns Unit.INSTANCE.
 */
package talnolor;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;

public final class ArgsComposable implements Function2 {
    public final androidx.compose.ui.Modifier modifier;
    public final String text;
    public final Function0 onClick;

    public ArgsComposable(androidx.compose.ui.Modifier modifier, String str, Function0 callback, int i) {
        this.modifier = modifier;
        this.text = str;
        this.onClick = callback;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        LinkLabelKt.LinkLabel(this.modifier, this.text, this.onClick, composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
