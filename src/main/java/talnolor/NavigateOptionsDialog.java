/*
 * Builds an AlertDialog with push and reminder checkboxes whose checked state comes from the
 * "ConnectionDetails" preference map; a box whose key is absent starts checked. A box the caller
 * asks to hide is set to GONE but is still given its stored state. OK hands this object and both
 * visibility flags to NavigateOptionsConfirmListener, while Cancel only closes the dialog. The
 * dialog is only created here, so callers show it through the dialog field.
 */
package talnolor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import de.talnolor.android.R;

public final class NavigateOptionsDialog {
    public final AlertDialog dialog;
    public final CheckBox pushCheckBox, reminderCheckBox;
    public final PreferenceStore preferences;
    public final NavigateOptionsListener callback;

    public NavigateOptionsDialog(FragmentActivity fragment, Context context, int title, boolean isPushVisible, boolean isReminderVisible, NavigateOptionsListener callback) {
        this.callback = callback;
        preferences = PreferenceStore.getMap("ConnectionDetails");
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        ViewGroup dialogContainer = (ViewGroup) fragment.getLayoutInflater().inflate(R.layout.haf_dialog_navigate_options, null);
        pushCheckBox = dialogContainer.findViewById(R.id.check_push);
        reminderCheckBox = dialogContainer.findViewById(R.id.check_reminder);
        // Each box is null-checked, because the layout lookup may return null.
        if (pushCheckBox != null) {
            if (!isPushVisible) {
                pushCheckBox.setVisibility(View.GONE);
            }
            // parseBoolean yields true only for "true", ignoring case, so any other stored text
            // leaves the box unchecked.
            pushCheckBox.setChecked(preferences.containsKey("NavigateOptionPush") ? Boolean.parseBoolean(preferences.get("NavigateOptionPush")) : true);
        }
        if (reminderCheckBox != null) {
            if (!isReminderVisible) {
                reminderCheckBox.setVisibility(View.GONE);
            }
            reminderCheckBox.setChecked(preferences.containsKey("NavigateOptionReminder") ? Boolean.parseBoolean(preferences.get("NavigateOptionReminder")) : true);
        }
        builder.setView(dialogContainer);
        builder.setPositiveButton(R.string.haf_ok, new NavigateOptionsConfirmListener(this, isPushVisible, isReminderVisible));
        builder.setNegativeButton(R.string.haf_cancel, null);
        dialog = builder.create();
    }

}
