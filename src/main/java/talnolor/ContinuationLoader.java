/*
 * Declares a data source whose load takes a Kotlin continuation.
 */
package talnolor;

import kotlin.coroutines.Continuation;

public interface ContinuationLoader extends DataSource {
    Object load(Continuation continuation);
}
