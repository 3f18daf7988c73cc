package talnolor

import kotlin.coroutines.CoroutineContext

/** Context key of a [ThreadLocalContext], equal for the same ThreadLocal. */
data class ThreadLocalKey(private val threadLocal: ThreadLocal<*>) : CoroutineContext.Key<ThreadLocalContext<*>>
