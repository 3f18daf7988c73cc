/*
 * Function2 that runs TextFieldViews.textField again with a stored modifier, value, label and
 * defaults value when invoked with a Composer and an Integer.
 */
package talnolor;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;

public final class TextFieldAction implements Function2 {
    public final androidx.compose.ui.Modifier modifier;
    public final Float value;
    public final String label;
    public final int defaults;

    public TextFieldAction(androidx.compose.ui.Modifier modifier, Float value, String label, int i, int defaults) {
        this.modifier = modifier;
        this.value = value;
        this.label = label;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Change flags come from updateChangedFlags with a fixed argument, not from the Integer
        // passed in, which is only null-checked.
        int changed = RecomposeScopeImplKt.updateChangedFlags(1);
        // defaults is passed after the change flags, following the parameter order of textField.
        TextFieldViews.textField(this.modifier, this.value, this.label, composer, changed, this.defaults);
        return Unit.INSTANCE;
    }
}
