/*
 * Dialog listener that opens the system permission settings for this app whichever button is
 * pressed; requireContext throws IllegalStateException if the owner's fragment is not attached.
 */
package talnolor;

import android.content.DialogInterface;

import de.talnolor.utils.AppUtils;

public final class PermissionSettingsClickListener implements DialogInterface.OnClickListener {
   public final PermissionDialogFragment owner;

   public PermissionSettingsClickListener(PermissionDialogFragment owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      AppUtils.openSystemPermissionSettingsForApp(this.owner.fragment.requireContext());
   }
}
