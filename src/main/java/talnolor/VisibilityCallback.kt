package talnolor

import android.view.View
import de.talnolor.utils.ViewUtils

/**
 * Shows the view only for true; false and null both hide it.
 */
class VisibilityCallback(private val view: View) : Function1<Boolean?, Unit> {
    override fun invoke(visible: Boolean?) {
        ViewUtils.setVisible(view, visible == true)
    }
}
