/*
 * Applies a settings frame received from the peer. While holding the writer lock and then the
 * connection lock, it merges the previous peer settings with the received ones into a fresh
 * object. It stores that object, queues a listener task for it and then writes the
 * acknowledgement. After both locks are released, it adds the change in initial window size to
 * each stream captured inside the lock.
 */
package talnolor

import java.io.IOException
import kotlin.jvm.internal.Ref

/**
 * Merges the settings received from the peer into the connection's peer settings,
 * acknowledges them and adjusts the send windows of the open streams by the change
 * of the initial window size.
 */
class SettingsUpdateTask(
    name: String,
    val owner: PeerConnection.Reader,
    val settings: PeerSettings,
) : QueuedTask(name, true) {
    override fun runOnce(): Long {
        val connection = owner.connection
        val newPeerSettings = Ref.ObjectRef<PeerSettings>()
        var delta = 0L
        var streamsToNotify: Array<PeerStream>? = null
        synchronized(connection.writer) {
            synchronized(connection) {
                val previousPeerSettings = connection.peerSettings
                val peerSettings = PeerSettings()
                peerSettings.merge(previousPeerSettings)
                peerSettings.merge(settings)
                newPeerSettings.element = peerSettings
                // If the previous initial window was 65535 and the merged one is 131070, delta is
                // 65535 and every open stream may write that many more bytes; if the window
                // shrinks, delta is negative.
                delta = peerSettings.initialWindowSize().toLong() - previousPeerSettings.initialWindowSize()
                if (delta != 0L && connection.streams.isNotEmpty()) {
                    // The streams are copied while the connection lock is held, so they can be
                    // adjusted after the lock is released without reading the live map.
                    streamsToNotify = connection.streams.values.toTypedArray()
                }
                connection.peerSettings = newPeerSettings.element
                connection.settingsListenerQueue.schedule(
                    SettingsListenerTask("${connection.connectionName} onSettings", connection, newPeerSettings),
                    0L
                )
            }
            try {
                // This runs after the connection lock is released but still under the writer lock;
                // a write failure fails the whole connection instead of propagating.
                connection.writer.applyAndAckSettings(newPeerSettings.element)
            } catch (e: IOException) {
                connection.failConnection(e)
            }
        }
        if (streamsToNotify != null) {
            for (stream in streamsToNotify!!) {
                synchronized(stream) {
                    stream.writeBytesMaximum += delta
                    // Only a growing window can unblock writers waiting on the stream's monitor,
                    // so a shrinking window wakes no one.
                    if (delta > 0) {
                        (stream as Object).notifyAll()
                    }
                }
            }
        }
        return -1L
    }
}
