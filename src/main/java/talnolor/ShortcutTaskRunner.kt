/*
 * Runs one of two callbacks chosen by variant, with first and second as captured arguments and o
 * as the call argument. Variant 0 adds or removes a channel id in a view model's enabled set. Any
 * other variant deletes matching shortcut candidates over an SQLite connection.
 */
package talnolor

import androidx.sqlite.SQLiteConnection
import de.talnolor.shortcuts.ShortcutType

class ShortcutTaskRunner(
    @JvmField val variant: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : (Any?) -> Unit {

    override fun invoke(o: Any?) {
        when (variant) {
            0 -> {
                val enabled = o as Boolean
                val viewModel = (first as PushChannelEditFragment).viewModel
                val id = (second as ChannelEntry).id
                val enabledChannels = viewModel.enabledChannels
                // The current set, or an empty one if it is null, is copied, changed and assigned
                // back as a new value.
                val channels = (enabledChannels.value ?: emptySet()).toMutableSet()
                if (enabled) {
                    channels.add(id)
                } else {
                    channels.remove(id)
                }
                enabledChannels.value = channels
            }
            else -> {
                val shortcutType = first as ShortcutType?
                val connection = o as SQLiteConnection
                val statement = connection.prepare("DELETE FROM ShortcutCandidate WHERE type = ? AND `key` = ?")
                try {
                    val typeName = ShortcutTypeConverter.enumToString(shortcutType)
                    // A null type or key binds SQL NULL, which `= ?` never matches, so no rows are
                    // deleted.
                    if (typeName == null) {
                        statement.bindNull(1)
                    } else {
                        statement.bindText(1, typeName)
                    }
                    val key = second as String?
                    if (key == null) {
                        statement.bindNull(2)
                    } else {
                        statement.bindText(2, key)
                    }
                    statement.step()
                } finally {
                    statement.close()
                }
            }
        }
    }
}
