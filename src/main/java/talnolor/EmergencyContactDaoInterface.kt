package talnolor

import de.talnolor.emergencycontact.storage.room.EmergencyContact
import kotlinx.coroutines.flow.Flow

/**
 * Reads and writes the emergency contacts (table `emergency_contact`); [EmergencyContactDao_Impl]
 * implements it.
 */
interface EmergencyContactDao {
    fun insertAll(vararg contacts: EmergencyContact)

    /**
     * All contacts, in the order they were added, again after every change.
     */
    fun observeAll(): Flow<List<EmergencyContact>>

    fun updateAll(vararg contacts: EmergencyContact)

    fun deleteAll(vararg contacts: EmergencyContact)
}
