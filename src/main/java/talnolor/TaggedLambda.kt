/*
 * Wraps two unrelated callbacks in one function type, selected by kind, with first and second
 * holding the values each callback captured.
 */
package talnolor

import android.view.View
import android.view.ViewGroup
import androidx.sqlite.SQLiteConnection

/** Kind 0 stores an item's image data; any other kind checks whether a view group carries the given tag. */
internal class TaggedLambda (private val kind: Int, private val first: Any?, private val second: Any?): (Any?) -> Any? {
    override fun invoke (arg: Any?): Any? = when (kind) {
        0 -> {
            val id = second as String
            val connection = arg as SQLiteConnection
            // Updates the row whose id is second, setting image_data to first.
            val statement = connection.prepare("UPDATE item SET image_data = ? WHERE id = ?")
            val imageData = first as ByteArray?
            try {
                // A null image is bound as SQL NULL, so the column is cleared.
                if (imageData == null) {
                    statement.bindNull(1)
                }
                else {
                    statement.bindBlob(1, imageData)
                }
                statement.bindText(2, id)
                statement.step()
            } finally {
                // Closing in finally releases the statement even when binding or step throws.
                statement.close()
            }
            Unit
        }
        else -> {
            arg as View
            // True only when first equals the view group's tag, so a null tag matches only a null
            // first.
            first == (second as ViewGroup).tag
        }
    }
}
