package talnolor

import android.content.Context
import android.content.DialogInterface

/** The "no" of the push agreement dialog: stores that the user has not agreed to alerts. */
class UserDisagreementClickListener(val context: Context) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, i: Int) {
        context.getSharedPreferences(PushPreferences.NAME, Context.MODE_PRIVATE)
            .edit().putBoolean("user_agreement", false).apply()
    }
}
