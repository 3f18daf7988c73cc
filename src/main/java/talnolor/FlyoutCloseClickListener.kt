/*
 * Reports a close-pressed tracking event tagged with the flyout content type, then closes the
 * flyout.
 */
package talnolor

import android.view.View
import de.talnolor.maps.flyout.Flyout
import de.talnolor.maps.flyout.FlyoutContent
import de.talnolor.tracking.Webbug
import java.util.Locale

class FlyoutCloseClickListener(
    private val flyout: Flyout,
    private val flyoutContent: FlyoutContent
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // The type is lowercased with the default locale and underscores become hyphens, so A_B is
        // sent as a-b.
        val properties = arrayOf(
            Webbug.Property2("type",
                flyoutContent.getType().lowercase(Locale.getDefault()).replace('_', '-')
            )
        )
        Webbug.trackEvent(
            "mapflyout-close-pressed",
            *properties
        )

        flyout.close(false)
    }
}
