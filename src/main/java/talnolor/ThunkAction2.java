/*
 * Zero-argument action whose behaviour depends on kind. Kind 0 shows a "Messagebox clicked!" toast
 * using the target as a Context. Any other kind closes the target as a MapContextHolder. The
 * target must match the kind, or the cast throws ClassCastException.
 */
package talnolor;

import android.content.Context;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ThunkAction2 implements Function0 {
    public final int kind;
    public final Object target;

    public ThunkAction2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                Context context = (Context) this.target;
                ToastUtils.show(context, "Messagebox clicked!");
                return Unit.INSTANCE;
            default:
                MapContextHolder mapContext = (MapContextHolder) this.target;
                mapContext.close();
                return Unit.INSTANCE;
        }
    }
}
