/*
 * Shared one-argument lambda that takes a CoroutineScope and does nothing when invoked.
 */
package talnolor

import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineScope

public object EmptyLambda : Lambda<Unit>(1), Function1<CoroutineScope, Unit> {
    override fun invoke(scope: CoroutineScope) {}
}
