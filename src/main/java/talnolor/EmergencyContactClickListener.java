/*
 * Row click handler that passes its bound emergency contact to the adapter's current click
 * handler.
 */
package talnolor;

import android.view.View;

import de.talnolor.emergencycontact.storage.room.EmergencyContact;

public final class EmergencyContactClickListener implements View.OnClickListener {
    public final EmergencyContactAdapter adapter;
    public final EmergencyContact contact;

    public EmergencyContactClickListener(EmergencyContactAdapter adapter, EmergencyContact contact) {
        this.adapter = adapter;
        this.contact = contact;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The click is dropped when no handler is set.
        EmergencyContactsScreen handler = this.adapter.clickHandler;
        if (handler != null) {
            handler.onContactSelected(this.contact);
        }
    }
}
