/*
 * A single function whose behavior depends on type. Type 0 treats the target as a View and makes
 * it visible for true and gone for false or null. Any other type filters the target
 * MessageHolder's messages with the given MessageFilter.
 */
package talnolor;

import android.view.View;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import de.talnolor.utils.MessagePresenterUtilsKt;

public final class ConditionalAction implements Function1 {
    public final int type;
    public final Object target;

    public ConditionalAction(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public Object invoke(Object param) {
        switch (this.type) {
            case 0: {
                Boolean value = (Boolean) param;
                boolean condition = (value != null) ? value.booleanValue() : false;
                // 0 and 8 are View.VISIBLE and View.GONE.
                int visibility = condition ? 0 : 8;
                View v = (View) this.target;
                v.setVisibility(visibility);
                return Unit.INSTANCE;
            }
            default: {
                MessageFilter filter = (MessageFilter) param;
                return MessagePresenterUtilsKt.filterOrEmpty(((MessageHolder) this.target).getMessages(), filter);
            }
        }
    }
}
