package talnolor

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.provider.ContactsContract.CommonDataKinds.Phone
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import de.talnolor.emergencycontact.storage.room.EmergencyContact
import de.talnolor.emergencycontact.storage.room.EmergencyContactDatabase
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Keeps the user's emergency contacts: the stored list, new contacts read from an entry of the
 * phone's contacts (the contacts provider), and their removal.
 */
class EmergencyContactProviderManager private constructor(private val context: Context) {
    private val dao = EmergencyContactDatabase.create(context).emergencyContactDao()

    /**
     * The stored contacts in the order they were added, again after every change.
     */
    val contactList: LiveData<List<EmergencyContact>> = dao.observeAll().asLiveData()

    /**
     * Stores the phone entry [phoneUri] of the contacts provider (a row with name, number and
     * photo) as an emergency contact and returns it; null if the entry is gone or has no number.
     */
    suspend fun addContact(phoneUri: Uri): EmergencyContact? = withContext(Dispatchers.IO) {
        val contact = readContact(phoneUri)
        if (contact != null) {
            dao.insertAll(contact)
        }
        contact
    }

    suspend fun deleteContact(contact: EmergencyContact) = withContext(Dispatchers.IO) {
        dao.deleteAll(contact)
    }

    private fun readContact(phoneUri: Uri): EmergencyContact? {
        val projection = arrayOf(Phone.DISPLAY_NAME, Phone.NUMBER, Phone.PHOTO_URI)
        context.contentResolver.query(phoneUri, projection, null, null, null)?.use { cursor ->
            if (!cursor.moveToFirst()) return null
            val number = cursor.getString(1) ?: return null
            // A contact without a name is shown by its number.
            val name = cursor.getString(0) ?: number
            val photo = cursor.getString(2)?.let { loadPhoto(Uri.parse(it)) }
            return EmergencyContact(phoneNumber = number, name = name, storageDrawable = photo)
        }
        return null
    }

    /**
     * The contact's photo, or null if it cannot be read; the contact is stored without it then.
     */
    private fun loadPhoto(photoUri: Uri): Drawable? = try {
        context.contentResolver.openInputStream(photoUri)?.use { Drawable.createFromStream(it, photoUri.toString()) }
    } catch (e: IOException) {
        null
    } catch (e: SecurityException) {
        null
    }

    companion object {
        @Volatile
        private var manager: EmergencyContactProviderManager? = null

        /**
         * The manager of the application that [context] belongs to.
         */
        @JvmStatic
        fun getManager(context: Context): EmergencyContactProviderManager {
            val appContext = context.applicationContext
            return manager?.takeIf { it.context == appContext } ?: synchronized(this) {
                manager?.takeIf { it.context == appContext }
                    ?: EmergencyContactProviderManager(appContext).also { manager = it }
            }
        }
    }
}
