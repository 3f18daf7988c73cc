/*
 * Callback that tells the given cancel listener it was cancelled and then returns Unit; any other
 * argument type fails the cast.
 */
package talnolor;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class CancelNotifier implements Function1 {
    @Override // talnolor.Callback1
    public final Object invoke(Object obj) {
        ((CancelHandling.Listener) obj).onCancel();
        return Unit.INSTANCE;
    }
}
