/*
 * Ignores its argument, calls load on the captured ListLoader and returns Unit.
 */
package talnolor;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class RefreshOnListFunction implements Function1 {
    public final ListLoader listLoader;

    public RefreshOnListFunction(ListLoader listLoader) {
        this.listLoader = listLoader;
    }

    @Override
    public final Object invoke(Object it) {
        this.listLoader.load();
        return Unit.INSTANCE;
    }
}
