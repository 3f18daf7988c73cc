/*
 * Builds, in init, an AlertDialog around a vertical list of two choices and three buttons that
 * start hidden. The buttons read a Ref.BooleanRef that is shared with ShareMenuClickListener and
 * DialogOrMailClickListener to pick between trip and destination. share then closes the dialog and
 * runs the chosen export in the activity's lifecycleScope.
 */
package talnolor

import android.content.Context
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import de.talnolor.android.R
import de.talnolor.app.MainConfig
import de.talnolor.model.Connection
import de.talnolor.model.Location2
import de.talnolor.utils.AppUtils
import de.talnolor.utils.UiUtils
import de.talnolor.utils.ViewUtils
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import kotlinx.datetime.LocalDateTime

/**
 * The details' share dialog: first the trip or (with `EXPORT_DIALOG_LOCATION`) its destination at
 * the arrival time, then by e-mail, SMS or into the calendar. With neither e-mail nor SMS on, the
 * destination opens [ShareLocationDialog] instead.
 */
class MailDialogHandler(val host: FragmentActivity, val connection: Connection) {
    private val config = MainConfig.instance
    private val mail = config.getBoolean("EXPORT_DIALOG_EMAIL", true)
    /**
     * SMS counts only if the config allows it and the device can send SMS.
     */
    private val sms = config.getBoolean("EXPORT_DIALOG_SMS", true) && AppUtils.isSMSAvailable(host)
    val showShareOptions = true
    /**
     * True only when both channels are off, for example EXPORT_DIALOG_EMAIL false on a device
     * without SMS.
     */
    val shareLocationDirectly = !mail && !sms
    val location: Location2 = connection.arrival.location
    /**
     * The destination's time pairs the trip's departure date with the arrival's time.
     */
    val options: LocalDateTime = DateTimeMapper.toDateTime(connection.departureDate, connection.arrival.arrivalTime)
    /**
     * Nullable in type, but init always assigns it.
     */
    val dialog: AlertDialog?

    init {
        val content = LinearLayout(host).apply { orientation = LinearLayout.VERTICAL }
        // The order of the add calls sets the order in the layout. setPadding takes raw pixels,
        // not dp.
        fun <V : TextView> add(view: V, text: Int, visible: Boolean) = view.apply {
            setText(text)
            setPadding(48, 32, 48, 32)
            ViewUtils.setVisible(this, visible)
            content.addView(this)
        }
        val links = add(TextView(host), R.string.haf_share_connection, true)
        // The destination choice appears only when EXPORT_DIALOG_LOCATION is set; it defaults to
        // false.
        val tags = add(TextView(host), R.string.haf_share_location, config.getBoolean("EXPORT_DIALOG_LOCATION", false))
        val mailButton = add(Button(host), R.string.haf_share_mail, false)
        val smsButton = add(Button(host), R.string.haf_share_sms, false)
        val calendarButton = add(Button(host), R.string.nxt_connection_details_menu_button_add_to_calendar, false)
        // The dialog is created here but not shown.
        dialog = AlertDialog.Builder(host).setTitle(R.string.haf_details_export).setView(content).create()
        // A mutable holder starting at false, so listeners created now see the choice made later,
        // at click time.
        val isConnectionShare = Ref.BooleanRef()
        val menu = ShareMenuClickListener(mailButton, this, mail, smsButton, sms, calendarButton,
            config.getBoolean("EXPORT_DIALOG_CALENDAR", true), true, isConnectionShare, links, tags)
        links.setOnClickListener(menu)
        tags.setOnClickListener(menu)
        mailButton.setOnClickListener(DialogOrMailClickListener(1, this, isConnectionShare))
        // Each MailSender::forSms reference resolves to the overload matching the parameter's
        // function type.
        smsButton.setOnClickListener { share(isConnectionShare.element, MailSender::forSms, MailSender::forSms) }
        calendarButton.setOnClickListener {
            share(isConnectionShare.element, { c, con -> CalendarExportAction(con).export(c) }, { c, l, t -> CalendarExportAction(l, t).export(c) })
        }
    }

    /** Closes the dialog and hands the trip, or its destination at [options], to the chosen way. */
    fun share(connectionShare: Boolean, forConnection: suspend (Context, Connection) -> Any?, forLocation: suspend (Context, Location2, LocalDateTime) -> Any?) {
        // The dialog is dismissed before the coroutine starts, so it closes even while the export
        // suspends.
        dialog?.dismiss()
        // lifecycleScope cancels the export if the activity is destroyed.
        host.lifecycleScope.launch {
            try {
                if (connectionShare) forConnection(host, connection) else forLocation(host, location, options)
            } catch (e: Exception) {
                // Any Exception from either export ends in the same failure toast.
                UiUtils.showToast(host, R.string.haf_export_failed)
            }
        }
    }
}
