package talnolor

import kotlinx.coroutines.CoroutineScope

/** Holds the coroutine scope of its work. */
interface ScopeHost {
    val scope: CoroutineScope
}
