/*
 * Exposes the emergency contact list and its size as observable data, plus contact limits read
 * from configuration once when the companion is initialized.
 */
package talnolor

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.map

class EmergencyContactViewModel(application: Application) : AndroidViewModel(application) {
    val contacts = EmergencyContactProviderManager.getManager(application).contactList
    val contactCount = contacts.map { it.size }

    companion object {
        @JvmField
        val maxContacts = AppConfig2.instance.getInt("EMERGENCY_CONTACT_MAX_COUNT", 5)

        @JvmField
        val limitEnabled = AppConfig2.instance.getBoolean("EMERGENCY_CONTACT_LIMIT_ENABLED", false)
    }
}
