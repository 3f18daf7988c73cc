/*
 * Handles a click according to type. Type 0 forwards it to the action header's listener. Any other
 * type opens a web screen with the localized support URL and title.
 */
package talnolor

import android.os.Bundle
import android.view.View
import de.talnolor.android.R
import de.talnolor.net.UrlFactory

class ActionClickListener(
    val type: Int,
    val data: Any
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (type == 0) {
            val contract = (data as ActionHeaderView).listener
            contract?.onAction()
            return
        }
        // Any non-zero type needs data to be the view holder; anything else makes this cast throw
        // a ClassCastException.
        val aVar = data as XbookScreen.ViewHolder
        val connectionDetailsView = aVar.view
        // When URL_SUPPORT is not configured, an empty string is localized instead.
        val str = UrlFactory.localizeUrl(connectionDetailsView.context, AppConfig.instance.getString("URL_SUPPORT", ""))
        val bundle = Bundle()
        bundle.putString("de.talnolor.framework.WebViewScreen.URL", str)
        bundle.putString(
            "de.talnolor.framework.WebViewScreen.TITLE",
            connectionDetailsView.context.getString(R.string.haf_xbook_support)
        )
        val push = aVar.`this$0`.navigation
        push.push(BaseScreen().apply { arguments = bundle }, 7)
    }
}
