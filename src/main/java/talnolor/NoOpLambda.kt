/*
 * Zero-argument `Lambda` base that also declares a one-argument `Function1` type.
 */
package talnolor

import kotlin.jvm.internal.Lambda

abstract class NoOpLambda protected constructor() : Lambda<Unit>(0), Function1<Nothing, Unit>
