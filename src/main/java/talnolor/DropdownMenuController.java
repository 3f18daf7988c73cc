package talnolor;

import android.widget.CompoundButton;

/** Dropdown state of an input with a toggle icon. */
public class DropdownMenuController {
    public boolean popupDirty;
    public long popupDismissedAt;
    public CompoundButton icon;

    public void setIconChecked(boolean checked) {
        if (icon != null) {
            icon.setChecked(checked);
        }
    }
}
