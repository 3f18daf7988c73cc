/*
 * Shows an error dialog when a universal link fails the version check in UniversalLinkHandler; it
 * is a Runnable so the handler can post it to the UI thread.
 */
package de.talnolor.android;

import androidx.appcompat.app.AlertDialog;

import talnolor.TalnolorBaseActivity;

public final class UniversalLinkErrorDialog implements Runnable {

    public final TalnolorBaseActivity context;

    public UniversalLinkErrorDialog(TalnolorBaseActivity context) {
        this.context = context;
    }

    @Override
    public final void run() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.haf_error_caption));
        builder.setMessage(context.getString(R.string.haf_universal_link_version_mismatch));
        // With a null listener, tapping OK only closes the dialog.
        builder.setPositiveButton(context.getString(R.string.haf_ok), null);
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
