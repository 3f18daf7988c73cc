/*
 * Keeps the given two-argument function cast to a function reference.
 */
package haf

import kotlin.jvm.internal.FunctionReferenceImpl

abstract class FunctionWrapper(function: Function2<*, *, *>) {
    val function: FunctionReferenceImpl = function as FunctionReferenceImpl
}
