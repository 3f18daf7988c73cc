/*
 * Wraps SimplePool's acquire and release in one private lock, so concurrent callers take turns on
 * the pool.
 */
package talnolor

import androidx.core.util.Pools

class SynchronizedPool<T : Any>(maxPoolSize: Int) : Pools.SimplePool<T>(maxPoolSize) {
    private val lock = Any()

    override fun acquire(): T? {
        synchronized(lock) {
            return super.acquire()
        }
    }

    override fun release(instance: T): Boolean {
        synchronized(lock) {
            return super.release(instance)
        }
    }
}
