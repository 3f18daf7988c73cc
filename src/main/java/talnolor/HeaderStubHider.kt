/*
 * A header binder that binds the stub by hiding it, so no header shows.
 */
package talnolor

import android.view.ViewStub
import de.talnolor.utils.ViewUtils

class HeaderStubHider : HeaderBinder() {
    override fun bindHeader(view: ViewStub) {
        ViewUtils.setVisible(view, false)
    }
}
