package de.talnolor.emergencycontact.storage.room

import android.graphics.drawable.Drawable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A person the user can call or message in an emergency (table `emergency_contact`). The photo is
 * kept apart from the row, as an id of the [talnolor.BitmapStore].
 */
@Entity(tableName = "emergency_contact")
data class EmergencyContact(
    @PrimaryKey(autoGenerate = true) val uid: Long = 0,
    @ColumnInfo(name = "phone_number") val phoneNumber: String,
    val name: String,
    @ColumnInfo(name = "bitmap_storage_id") val storageDrawable: Drawable? = null,
)
