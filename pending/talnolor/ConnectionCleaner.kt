/*
 * Holds one hia built from jdc.h and sweeps its collection d, removing each entry whose p is empty
 * and passing that entry's socket to t9d.e.
 */
package talnolor

import java.net.Socket

class ConnectionCleaner {
    val delegate: hia

    init {
        delegate = hia(jdc.h)
    }

    // Closes and removes every pooled connection that has no active calls
    fun evictAll() {
        val pool = delegate
        val iterator = pool.d.iterator()
        while (iterator.hasNext()) {
            val connection = iterator.next()
            // The check, removal and marking happen under the entry's own lock; the socket reaches
            // t9d.e only after that lock is released.
            val socket: Socket? = synchronized(connection) {
                if (connection.p.isEmpty()) {
                    iterator.remove()
                    connection.j = true
                    connection.d!!
                } else {
                    null
                }
            }
            if (socket != null) {
                t9d.e(socket)
            }
        }
        if (pool.d.isEmpty()) {
            pool.b.a()
        }
    }
}
