package de.talnolor.utils

import java.util.concurrent.CancellationException
import kotlinx.coroutines.runBlocking

/**
 * Notify the given callback of the outcome of the given result.
 */
fun <T> Result<T>.notifyJava(callback: JavaResultCallback<T>) {
    // A failure is detected through its exception, so onFailure always wins and onSuccess only
    // runs for a successful result.
    exceptionOrNull()?.also {
        callback.onFailure(it)
    } ?: run {
        // The cast lets a successful result holding null reach onSuccess as null when T is
        // nullable.
        @Suppress("UNCHECKED_CAST")
        callback.onSuccess(getOrNull() as T)
    }
}

/**
 * Run the given block in a blocking manner, i.e. stop execution of the current thread until the block completed.
 * If this thread gets interrupted, the interrupt flag is restored and the outcome is returned as a failed [Result].
 */
fun <T> runBlockingCatchingInterruption(block: suspend () -> Result<T>): Result<T> = try {
    runBlocking { block() }
} catch (e: InterruptedException) {
    // Catching InterruptedException clears the thread's interrupt flag, so it is set again for
    // callers that check it.
    Thread.currentThread().interrupt()
    Result.failure(e)
}

/**
 * A variant of [runCatching] that won't catch [CancellationException].
 * Use this to properly support structured concurrency in coroutines.
 */
inline fun <R> runCatchingCancellable(block: () -> R): Result<R> =
    runCatching(block).onFailure {
        // Rethrowing keeps cancellation propagating to the parent coroutine instead of turning it
        // into a failed result.
        if (it is CancellationException) {
            throw it
        }
    }
