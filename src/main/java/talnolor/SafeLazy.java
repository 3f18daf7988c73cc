/*
 * Wraps a callback in a Kotlin lazy, so the callback runs at most once, on the first map call; map
 * ignores its composition-local argument.
 */
package talnolor;

import androidx.compose.runtime.PersistentCompositionLocalMap;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public final class SafeLazy<T> implements ResultMapper2<T> {

    public final Lazy lazyValue;

    public SafeLazy(Function0<? extends T> callback) {
        this.lazyValue = LazyKt.lazy(callback);
    }

    @Override
    public final T map(PersistentCompositionLocalMap elementResult) {
        return (T) lazyValue.getValue();
    }
}
