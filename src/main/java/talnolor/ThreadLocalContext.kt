/*
 * Coroutine context element that puts value into threadLocal whenever a coroutine carrying it runs
 * on a thread. When the coroutine leaves that thread, it puts back the thread's previous value.
 */
package talnolor

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import java.lang.ThreadLocal
import kotlinx.coroutines.ThreadContextElement

class ThreadLocalContext<T>(val value: T, val threadLocal: ThreadLocal<T>) :
    ThreadContextElement<T> {
    override val key: CoroutineContext.Key<*> = ThreadLocalKey(threadLocal)

    /**
     * Returns the thread's previous value so it can be handed back to restoreThreadContext when the coroutine
     * leaves the thread.
     */
    override fun updateThreadContext(context: CoroutineContext): T {
        val oldValue = threadLocal.get()
        threadLocal.set(value)
        return oldValue
    }

    /**
     * newValue is the old value that updateThreadContext returned, so this undoes the earlier set.
     */
    @Suppress("UNCHECKED_CAST")
    override fun restoreThreadContext(context: CoroutineContext, newValue: T) {
        threadLocal.set(newValue as T)
    }

    /**
     * get and minusKey match only this element's own key, which is derived from threadLocal.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? =
        if (this.key == key) this as E else null

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext =
        if (this.key == key) EmptyCoroutineContext else this

    override fun toString(): String = "ThreadLocal(value=$value, threadLocal = $threadLocal)"
}
