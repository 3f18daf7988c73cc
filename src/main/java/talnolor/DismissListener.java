/*
 * When the dropdown is dismissed, marks the controller's popup dirty, records the dismissal time
 * and unchecks its icon.
 */
package talnolor;

import android.widget.AutoCompleteTextView;

public final class DismissListener implements AutoCompleteTextView.OnDismissListener {
    public final DropdownMenuController controller;

    public DismissListener(DropdownMenuController dropdownMenuController) {
        this.controller = dropdownMenuController;
    }

    @Override // android.widget.AutoCompleteTextView.OnDismissListener
    public final void onDismiss() {
        DropdownMenuController dropdownMenuController = this.controller;
        dropdownMenuController.popupDirty = true;
        // System.currentTimeMillis gives wall-clock milliseconds since the epoch, so later time
        // comparisons must use that same clock.
        dropdownMenuController.popupDismissedAt = System.currentTimeMillis();
        dropdownMenuController.setIconChecked(false);
    }
}
