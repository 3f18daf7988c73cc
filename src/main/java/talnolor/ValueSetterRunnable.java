/*
 * When run, applies the supplier to the stored input and writes the result into the mutable state,
 * so each run recomputes the value.
 */
package talnolor;

import kotlin.jvm.functions.Function1;
import androidx.compose.runtime.MutableState;

public final class ValueSetterRunnable implements Runnable {
    public final Object input;
    public final MutableState target;
    public final Function1 supplier;

    public ValueSetterRunnable(MutableState target, Function1 supplier, Object input) {
        this.target = target;
        this.supplier = supplier;
        this.input = input;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.target.setValue(this.supplier.invoke(this.input));
    }
}
