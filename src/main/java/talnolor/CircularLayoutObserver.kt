/*
 * When the observed lifecycle is destroyed, unregisters itself from that lifecycle and removes the
 * layout change listener from the layout.
 */
package talnolor

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import de.talnolor.ui.view.CircularLayout

class CircularLayoutObserver(
    private val layout: CircularLayout,
    private val layoutListener: AvatarLayoutListener
) : DefaultLifecycleObserver {

    override fun onDestroy(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(this)
        layout.removeOnLayoutChangeListener(layoutListener)
    }
}
