package talnolor

import android.content.Context
import androidx.lifecycle.Observer
import de.talnolor.data.history.SmartLocation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Watches the location picked for quick access and, in [scope], makes a launcher shortcut to each
 * one ([QuickAccessShortcutCoroutine]).
 */
class QuickAccessShortcutObserver(
    @JvmField val context: Context,
    private val scope: CoroutineScope,
) : Observer<SmartLocation?> {
    override fun onChanged(value: SmartLocation?) {
        if (value != null) {
            scope.launch(block = QuickAccessShortcutCoroutine(this, value))
        }
    }
}
