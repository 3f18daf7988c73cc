/*
 * Resolves a value from a CompositionLocalAccessorScope.
 */
package talnolor;

import androidx.compose.runtime.CompositionLocalAccessorScope;

public interface ValueResolver<T> {
    Object resolve(CompositionLocalAccessorScope scope);
}
