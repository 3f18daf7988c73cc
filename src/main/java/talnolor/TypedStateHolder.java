/*
 * Compose State subtype that adds no members and only names the value type T.
 */
package talnolor;

import androidx.compose.runtime.State;

public interface TypedStateHolder<T> extends State<T> {
}
