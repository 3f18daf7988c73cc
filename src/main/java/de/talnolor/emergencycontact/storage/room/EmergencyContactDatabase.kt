/*
 * Declares the Room database of emergency contacts: version 1, with the one EmergencyContact
 * table, whose photo column goes through the BitmapStore converter.
 */
package de.talnolor.emergencycontact.storage.room

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import talnolor.BitmapStore
import talnolor.EmergencyContactDao

/**
 * The app's store of emergency contacts; their photos go through the [BitmapStore].
 */
@Database(entities = [EmergencyContact::class], version = 1)
@TypeConverters(BitmapStore::class)
abstract class EmergencyContactDatabase : RoomDatabase() {

    abstract fun emergencyContactDao(): EmergencyContactDao

    companion object {
        /**
         * Builds a new database object on every call. A BitmapStore on the application context is
         * handed to Room as the converter instance.
         */
        fun create(context: Context): EmergencyContactDatabase =
            Room.databaseBuilder(context.applicationContext, EmergencyContactDatabase::class.java, "emergency_contacts.db")
                .addTypeConverter(BitmapStore(context.applicationContext))
                .build()
    }
}
