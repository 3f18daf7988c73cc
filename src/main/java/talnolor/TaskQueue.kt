/*
 * Keeps tasks that take a NavigationSession in an unlimited channel. It also provides a service
 * connection that resumes a waiting coroutine with the navigation controller of a bound
 * NavigationService.
 */
package talnolor

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder

import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.channels.Channel

/**
 * Queue of tasks that are each started with a [NavigationSession] as parameter.
 **/
class TaskQueue(private val lifecycleOwner: ConnectionDetailsFragment) : ShapeStyleTaskRunner {

    private val taskChannel = Channel<(NavigationSession) -> Unit>(Channel.UNLIMITED)

    override fun enqueue(task: (NavigationSession) -> Unit) {
        // An unlimited channel never rejects a send for lack of space, and the returned result is
        // not checked.
        taskChannel.trySend(task)

    }

    class ManagerServiceConnection(
        private val owner: ConnectionDetailsFragment
    ) : ServiceConnection {
        /**
         * Must be set before the service connects; while it is null, a connected binder is
         * ignored.
         */
        var continuation: CancellableContinuation<NavigationSession>? = null

        override fun onServiceDisconnected(name: ComponentName?) {}

        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            if (service == null)
                // A null binder fails the waiting coroutine, while a binder of another type throws
                // from this callback instead.
                continuation?.resumeWithException(IllegalArgumentException("service binder is null"))
            else {
                val continuation = continuation ?: return
                val binder = service as? NavigationService.NavigationBinder
                    ?: throw IllegalArgumentException("Unexpected binder ${service.javaClass.name}")
                // If the waiting coroutine has already been cancelled, the handler unbinds this
                // connection from the owner's activity, so the service does not stay bound.
                continuation.resume(binder.service.navigationController) {
                    owner.requireActivity().unbindService(this@ManagerServiceConnection)
                }
            }
        }
    }
}
