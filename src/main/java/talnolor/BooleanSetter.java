/*
 * Function that copies its Boolean argument into target.enabled and returns Unit.
 */
package talnolor;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final  class BooleanSetter implements Function1 {
    public ToggleTarget target;

    @Override
    public final Object invoke(Object obj) {
        // A null or non-Boolean argument fails here during the cast or unboxing.
        boolean booleanValue = ((Boolean) obj).booleanValue();
        ToggleTarget target = this.target;
        // While no target is set, the value is dropped.
        if (target != null) {
            target.enabled = booleanValue;
        }
        return Unit.INSTANCE;
    }
}
