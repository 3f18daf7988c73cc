/*
 * Runs an EXISTS query against interval_abo for one id and reads the single result column as a
 * boolean. The statement is always closed.
 */
package talnolor

import androidx.sqlite.SQLiteConnection as DatabaseConnection

/**
 * Checks whether interval_abo holds a row with the given [id]
 */
class IntervalAboExistsQuery(private val id :String) : (DatabaseConnection) -> Boolean {
    override operator fun invoke(_connection: DatabaseConnection): Boolean {
        // IS compares like =, except that it also treats NULL as equal to NULL.
        val _stmt = _connection.prepare("SELECT EXISTS(SELECT id FROM interval_abo WHERE id IS ? LIMIT 1)")
        try {
            var _argIndex = 1
            _stmt.bindText(_argIndex, id)
            val _result: Boolean
            // EXISTS returns one row holding 0 or 1; if no row comes back, the result is false.
            if (_stmt.step()) {
                val _tmp: Int
                _tmp = _stmt.getLong(0).toInt()
                _result = _tmp != 0	
            } else {
                _result = false
            }
            return _result
        } finally {
            _stmt.close()
        }
    }
}
