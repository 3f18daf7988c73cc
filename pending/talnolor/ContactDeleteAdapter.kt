package talnolor

import de.talnolor.emergencycontact.storage.room.EmergencyContact

/**
 * Deletes by uid only, so other entity fields are ignored.
 */
class ContactDeleteAdapter : DeleteOrUpdateAdapter<EmergencyContact>() {
    override fun createQuery(): String = "DELETE FROM `emergency_contact` WHERE `uid` = ?"

    override fun bind(statement: DbStatement, entity: EmergencyContact) {
        statement.bindLong(1, entity.uid)
    }
}
