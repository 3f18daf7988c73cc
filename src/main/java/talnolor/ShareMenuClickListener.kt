/*
 * Handles clicks in the share menu. It sets which share buttons are visible and records in the
 * shared BooleanRef whether the links container was clicked. It then either retitles the existing
 * dialog for connection or location sharing, or dismisses it and opens a ShareLocationDialog.
 * Other code holding the same BooleanRef sees the recorded choice.
 */
package talnolor

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import de.talnolor.android.R
import de.talnolor.utils.ViewUtils
import kotlin.jvm.internal.Ref

class ShareMenuClickListener(
    private val `$locationButton`: Button,
    private val `$menuState`: MailDialogHandler,
    private val `$showConnectionButton`: Boolean,
    private val `$mapButton`: Button,
    private val `$showMapButton`: Boolean,
    private val `$calendarButton`: Button,
    private val `$showCalendarButton`: Boolean,
    private val `$showCalendarButtonPaid`: Boolean,
    private val `$isConnectionShare`: Ref.BooleanRef,
    private val `$linksContainer`: TextView,
    private val `$tagContainer`: TextView
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Each button appears only when share options are on and its own flag is set; the calendar
        // button also needs the paid flag.
        ViewUtils.setVisible(`$locationButton`, `$menuState`.showShareOptions && `$showConnectionButton`)
        ViewUtils.setVisible(
            `$mapButton`,
            `$menuState`.showShareOptions && `$showMapButton`
        )
        ViewUtils.setVisible(
            `$calendarButton`,
            `$menuState`.showShareOptions && `$showCalendarButton`
                    && `$showCalendarButtonPaid`
        )
        // A click on any view other than the links container counts as a location share.
        `$isConnectionShare`.element = v == `$linksContainer`
        // A location share skips to ShareLocationDialog only when shareLocationDirectly is set.
        // Otherwise both containers are hidden and the open dialog is kept with a matching title.
        if (`$isConnectionShare`.element || !`$menuState`.shareLocationDirectly) {
            ViewUtils.setVisible(`$linksContainer`, false)
            ViewUtils.setVisible(`$tagContainer`, false)
            val dialog: AlertDialog? = `$menuState`.dialog
            if (dialog != null) {
                dialog.setTitle(
                    if (`$isConnectionShare`.element) R.string.haf_share_connection else R.string.haf_share_location
                )
            }
        } else {
            val dialog: AlertDialog? = `$menuState`.dialog
            if (dialog != null) {
                dialog.dismiss()
            }
            val shareLocation = ShareLocationDialog(
                `$menuState`.host,
                `$menuState`.location, `$menuState`.options
            )
            shareLocation.show()
        }
    }
}
