package talnolor

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope

/**
 * Maps this owner's lifecycle to its LifecycleCoroutineScope via Lifecycle.coroutineScope.
 */
fun LifecycleOwner.toLifecycleState(): LifecycleCoroutineScope = lifecycle.coroutineScope
