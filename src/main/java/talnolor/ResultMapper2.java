/*
 * Maps a composition-local parameter map to a value of type T.
 */
package talnolor;

import androidx.compose.runtime.PersistentCompositionLocalMap;

public interface ResultMapper2<T>
{
    T map(PersistentCompositionLocalMap parameters);
}
