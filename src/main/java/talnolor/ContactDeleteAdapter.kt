/*
 * Room delete adapter that removes an emergency_contact row by uid, binding the entity's uid as
 * the single parameter at index 1.
 */
package talnolor

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import de.talnolor.emergencycontact.storage.room.EmergencyContact

class ContactDeleteAdapter : EntityDeleteOrUpdateAdapter<EmergencyContact>() {
    override fun createQuery(): String = "DELETE FROM `emergency_contact` WHERE `uid` = ?"

    override fun bind(statement: SQLiteStatement, entity: EmergencyContact) {
        statement.bindLong(1, entity.uid)
    }
}
