/*
 * Runs one of three actions chosen by kind, with arg and p1 cast to fit that kind: kind 0 handles
 * a message click, kind 1 deletes the scope's rows from KeyValuePair, and any other kind forwards
 * a selection to a listener.
 */
package talnolor

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import de.talnolor.utils.handleMessageClick

internal class ScopeDeleteFunction(
    private val kind: Int,
    private val arg: Any?,
): Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val msgPresenter = p1 as MessagePresenter
                handleMessageClick(arg as MessageViewHost, msgPresenter)
            }
            1 -> {
                val scope = arg as String
                val _connection = p1 as SQLiteConnection
                val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM KeyValuePair WHERE scope = ?")
                try {
                    _stmt.bindText(1, scope)
                    _stmt.step()
                } finally {
                    // Closing in finally releases the statement even when binding or stepping
                    // throws.
                    _stmt.close()
                }
            }
            else -> {
                val params = p1 as RequestParams
                (arg as OptionsViewProvider).changeListener.onChanged(params.selection)
            }
        }
    }
}
