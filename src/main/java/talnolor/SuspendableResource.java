/*
 * AutoCloseable resource whose runExclusive takes an exclusive flag, a two-argument block and a
 * Continuation, in the shape of a Kotlin suspend call; Abort is a bare Throwable subclass.
 */
package talnolor;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public interface SuspendableResource extends AutoCloseable {

    Object runExclusive(boolean exclusive, Function2 block, Continuation continuation);

    final class Abort extends Throwable {
    }
}
