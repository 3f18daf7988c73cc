/*
 * Handles the result of a permission request for a connection push subscription. Without a current
 * connection or notification permission, it shows a notice on the fragment's view. When statusText
 * is set, a confirmation dialog appears and its OK button passes the connection to
 * ConnectionPushClickListener. Otherwise the push dialog opens directly.
 */
package talnolor

import androidx.appcompat.app.AlertDialog
import de.talnolor.android.R
import de.talnolor.model.Connection
import de.talnolor.utils.PermissionUtils
import de.talnolor.utils.StringUtils

class PushAboDialogCallback(val host: Any) : ResultCallback<Map<String, Boolean>> {
  public override fun onResult(result: Map<String, Boolean>) {
    // host must be a ConnectionDetailsFragment, and any other object makes this cast throw
    // ClassCastException.
    val fragment: ConnectionDetailsFragment = host as ConnectionDetailsFragment
    if (fragment.currentConnection() == null || !PermissionUtils.hasNotificationPermission(result)) {
      PermissionNotice.show(fragment.view)
      return
    }
    // The connection is read again here, and the elvis return covers a null even though the check
    // above passed.
    val connection: Connection = fragment.currentConnection() ?: return
    if (fragment.statusText != null) {
      val builder: AlertDialog.Builder = AlertDialog.Builder(fragment.requireContext())
      builder.setTitle(R.string.haf_pushdialog_set_connection_alert)
      val message = StringUtils.getConSubscriptionMessage(fragment.requireContext(), fragment.statusText)
      builder.setMessage(message)
      builder.setPositiveButton(R.string.haf_ok, ConnectionPushClickListener(connection, fragment))
      builder.setNegativeButton(R.string.haf_cancel, DialogClickListener(0))
      builder.show()
      return
    }
    fragment.showConnectionPushDialog(connection)
  }
}
