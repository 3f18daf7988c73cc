/*
 * Function object whose behaviour is chosen by targetIndex, with both operands passed in as
 * untyped values. Index 0 treats the input as a database connection and deletes the RssItem array
 * from targetValue2 through the DAO's delete adapter, then returns Unit. Any other index treats
 * the input as initials and returns a drawable for them.
 */
package talnolor

import androidx.sqlite.SQLiteConnection as DatabaseConnection
import android.content.Context
import de.talnolor.android.R
import de.talnolor.data.history.SmartLocationResourceProvider
import de.talnolor.data.rss.RssItem

class DispatchingAction(private val targetIndex: Int, public val targetValue: Any?, private val targetValue2: Any?) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        when (targetIndex) {
            0 -> {
                val db = input as DatabaseConnection
                val dao = targetValue as RssDaoImpl
                @Suppress("UNCHECKED_CAST")
                val items = targetValue2 as Array<RssItem>
                dao.__deleteAdapterOfRssItem.handleMultiple(db, items)
            }
            else -> {
                val initials = input as String
                val provider = targetValue as SmartLocationResourceProvider
                val icon = provider.getIconForInitials(initials)
                val context = targetValue2 as Context
                // When the provider has no icon for the initials, the placeholder emoji drawable
                // is returned instead.
                return if (icon != null) icon.loadDrawable(context) else context.getDrawable(R.drawable.haf_emoji_placeholder)
            }

        }
        // Only the index 0 branch reaches here, because the other branch always returns.
        return Unit
    }
}
