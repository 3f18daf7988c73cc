package talnolor

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CopyableThrowable
import kotlinx.coroutines.Job
import kotlin.jvm.Transient

/**
 * Cancellation exception that captures the job that was being cancelled and carries the original cause.
 *
 * The stack trace is not filled in, because this exception represents a *cancellation* rather than any kind of error.
 */
class JobCancellationException(

    message: String,

    cause: Throwable?,

    @Transient
    @JvmField
    val job: Job?
) : CancellationException(message), CopyableThrowable<JobCancellationException> {

    init {
        // The cause is only set when non-null, since a cause can be initialized only once.
        if (cause != null)
            initCause(cause)
    }

    /**
     * Returning null means no copy is made of this exception.
     */
    override fun createCopy(): JobCancellationException? = null

    override fun fillInStackTrace() : Throwable {
        // An empty stack trace keeps cancellation cheap.
        stackTrace = emptyArray()
        return this
    }

    /**
     * A null job compares like EmptyJobHandle, so two exceptions without a job are equal when
     * message and cause match.
     */
    override fun equals(other: Any?): Boolean =
        other === this || other is JobCancellationException && other.message == message
            && (other.job ?: EmptyJobHandle) == (job ?: EmptyJobHandle)
            && other.cause == cause

    override fun hashCode(): Int =
        ((message!!.hashCode() * 31 + (job ?: EmptyJobHandle).hashCode()) * 31 + cause.hashCode())

    override fun toString(): String = super.toString() + "; job=${job ?: EmptyJobHandle}"
}
