/*
 * Progress dialog that shows the logout message from resources. Each show call displays the dialog
 * and then starts a new thread running LogoutRunnable with this dialog.
 */
package talnolor;

import android.content.Context;
import android.os.Bundle;

import de.talnolor.android.R;

public final class LogoutDialog extends android.app.ProgressDialog {
    public LogoutDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        String msg = getContext().getString(R.string.haf_process_logout);
        setMessage(msg);
    }

    @Override
    public void show() {
        super.show();
        new Thread(new LogoutRunnable(this)).start();
    }
}
