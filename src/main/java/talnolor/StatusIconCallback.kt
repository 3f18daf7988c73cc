package talnolor

import android.view.View
import de.talnolor.app.StatusView
import de.talnolor.common.R

/** Shows the status icon of [view], described by [descriptionId], once it has loaded; hides it otherwise. */
class StatusIconCallback(private val descriptionId: String?, private val view: StatusView) : (Boolean) -> Unit {
    override fun invoke(loaded: Boolean) {
        val icon = view.findViewById<View>(R.id.state_icon) ?: return
        icon.contentDescription = descriptionId
        icon.visibility = if (loaded) View.VISIBLE else View.GONE
    }
}
