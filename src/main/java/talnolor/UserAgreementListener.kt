/*
 * Handles the push agreement switch. A change is ignored when the new switch state differs from
 * the current push state. Otherwise, enabling starts unregistering push behind a progress dialog,
 * and disabling records the user agreement in shared preferences and notifies the callback.
 */
package talnolor

import android.app.ProgressDialog
import android.content.Context
import de.talnolor.android.R

class UserAgreementListener(val parentFragment: PushSettingsFragment.Holder, val callback: AgreementCallback) : OnSwitchChangedListener {

    override fun onSwitchChanged(enable: Boolean) {
        val fragment = parentFragment.fragment()
        if (enable != PushState.isEnabled(fragment.context)) {
            return
        }

        if (enable) {
            val pushRegistrationHelper = PushRegistrationHelper(fragment.requireContext(), fragment)
            val progressDialog = ProgressDialog(fragment.activity)
            progressDialog.setMessage(fragment.getString(R.string.haf_settings_push_remove_loading))
            // Dismissing the dialog goes to PushDismissListener with the same helper, and the
            // unregister callback receives the dialog.
            progressDialog.setOnDismissListener(PushDismissListener(pushRegistrationHelper))
            pushRegistrationHelper.unregister(PushRegistrationCallback(this, progressDialog))
        } else {
            // apply writes to disk asynchronously, but readers of these preferences in this
            // process already see the flag by the time onAgreed runs.
            fragment.context!!.getSharedPreferences("com.google.android.c2dm", Context.MODE_PRIVATE)
                .edit().putBoolean("user_agreement", true).apply()
            callback.onAgreed()
        }
    }
}
