/*
 * Tracks whether a lifecycle is between start and stop: ON_START sets the holder's isStarted flag,
 * ON_STOP clears it, and other events leave it unchanged.
 */
package talnolor

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class ForegroundStateObserver(val owner: LifecycleStateHolder) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event === Lifecycle.Event.ON_START) {
            owner.isStarted = true
        } else if (event === Lifecycle.Event.ON_STOP) {
            owner.isStarted = false
        }
    }
}
