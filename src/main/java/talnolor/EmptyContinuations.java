/*
 * Shared zero-length Continuation array that can be reused wherever an empty array is needed.
 */
package talnolor;

import kotlin.Unit;

public final class EmptyContinuations {
    public static final Continuation<Unit>[] emptyContinuations = new Continuation[0];
}
