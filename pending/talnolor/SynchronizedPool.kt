package talnolor

class SynchronizedPool<T : Any>(maxPoolSize: Int) : tw9<T>(maxPoolSize) {
    /**
     * All access to the pool goes through this one private lock, so a() and b() never run at the
     * same time.
     */
    private val lock = Any()

    override fun a(): T? {
        synchronized(lock) {
            return super.a()
        }
    }

    override fun b(instance: T): Boolean {
        synchronized(lock) {
            return super.b(instance)
        }
    }
}
