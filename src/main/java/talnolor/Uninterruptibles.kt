package talnolor

import java.util.concurrent.ExecutionException
import java.util.concurrent.Future

/**
 * Waits for [future] and gives its value, going on waiting when the thread is interrupted; the interrupt is set
 * again on the thread once the value is there. A failed future throws its [ExecutionException].
 */
@Throws(ExecutionException::class)
fun <V> getUninterruptibly(future: Future<V>): V {
    var interrupted = false
    try {
        while (true) {
            try {
                return future.get()
            } catch (e: InterruptedException) {
                interrupted = true
            }
        }
    } finally {
        if (interrupted) Thread.currentThread().interrupt()
    }
}
