package talnolor

import kotlin.jvm.internal.Lambda

/**
 * Shared no-op callback; ignores its scope argument.
 */
public object EmptyLambda : Lambda<Unit>(1), Function1<f42, Unit> {
    override fun invoke(scope: f42) {}
}
