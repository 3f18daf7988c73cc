/*
 * Builds one object per invoke call, chosen by kind: kind 0 casts target to DbConfig and returns a
 * SQLiteOpenHelper whose write-ahead logging follows the config, any other kind casts target to
 * FragmentHolder. A target of the other type makes the cast throw ClassCastException.
 */
package talnolor

import android.database.sqlite.SQLiteOpenHelper

import java.io.File

// kind 0 builds the database helper from a DbConfig, any other kind the view model holder
class HelperFactory(
    private val kind: Int,
    private val target: Any?,
) : Callback {
    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                val config = target as DbConfig
                val file = with(config) {
                    // A null name stays null, and a set name moves under noBackupFilesDir only
                    // when useNoBackupDir is on.
                    if (name != null && useNoBackupDir) {
                        File(context.noBackupFilesDir, name!!).absolutePath
                    } else {
                        name
                    }
                }
                val cursorFactory = DbConfig.CursorFactory()
                val helper: SQLiteOpenHelper = DbConfig.OpenHelper(
                    config.context, file, cursorFactory, config.callback, config.allowDataLoss
                )
                helper.setWriteAheadLoggingEnabled(config.writeAheadLogging)
                helper
            }
            else -> ActivityViewModelHolder((target as FragmentHolder).activity)
        }
    }
}
