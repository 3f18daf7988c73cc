/*
 * Adapts a no-argument callback to a one-argument function: the argument is ignored, the callback
 * runs, and Unit is returned.
 */
package talnolor;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class StringCallbackAdapter implements Function1
{
    public final Function0 callback;
    
    public StringCallbackAdapter(final Function0 callback) {
        this.callback = callback;
    }
    
    @Override
    public Object invoke(final Object o) {
        this.callback.invoke();
        return Unit.INSTANCE;
    }
}
