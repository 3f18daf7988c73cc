package talnolor

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * Opens the smart review store: the logged review trigger events (`triggerevents`) and the log of
 * shown feedback prompts (`FeedbackPromptLog`).
 */
class SmartReviewDbHelper(
    context: Context,
    name: String,
    factory: SQLiteDatabase.CursorFactory?,
    version: Int
) : SQLiteOpenHelper(context, name, factory, version) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE triggerevents (_id INTEGER PRIMARY KEY AUTOINCREMENT, eventtype INTEGER NOT NULL, timestamp INTEGER NOT NULL, appversion INTEGER NOT NULL)")
        db.execSQL("CREATE TABLE FeedbackPromptLog (_id INTEGER PRIMARY KEY AUTOINCREMENT, appversion INTEGER NOT NULL, timestamp INTEGER NOT NULL)")
    }

    /** Version 1 is the only schema, so there is nothing to migrate. */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
}
