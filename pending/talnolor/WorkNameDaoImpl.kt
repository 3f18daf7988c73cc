/*
 * Reads and writes rows of the workname table through a Room database. getNames binds one id into
 * a query and copies the name column into a list. It closes the cursor and releases the statement
 * in finally, even when reading fails. insert wraps the adapter's insert in a transaction that
 * commits only when setTransactionSuccessful is reached.
 */
package talnolor

import android.database.Cursor
import androidx.work.impl.WorkDatabase_Impl
import androidx.work.impl.model.WorkName
import java.util.ArrayList

class WorkNameDaoImpl(val __db: WorkDatabase_Impl) : WorkNameDao {

    val __insertAdapter: WorkNameInsertionAdapter = WorkNameInsertionAdapter(__db)

    override fun getNames(workSpecId: String): ArrayList<String> {
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.j(1, "SELECT name FROM workname WHERE work_spec_id=?")
        _statement.bindString(1, workSpecId)
        val _db: RoomDatabase = this.__db
        _db.assertNotSuspendingTransaction()
        val _cursor: Cursor = DBUtil.query(_db, _statement, false)
        val _result: ArrayList<String>
        try {
            // The cursor's row count sets the list's starting capacity.
            _result = ArrayList(_cursor.count)
            while (_cursor.moveToNext()) {
                val _item: String
                _item = _cursor.getString(0)
                _result.add(_item)
            }
        } finally {
            _cursor.close()
            _statement.release()
        }
        return _result
    }

    override fun insert(name: WorkName) {
        val _db: RoomDatabase = this.__db
        _db.assertNotSuspendingTransaction()
        _db.beginTransaction()
        try {
            this.__insertAdapter.insert(name)
            _db.setTransactionSuccessful()
        } finally {
            // Runs even if the insert throws, and in that case the transaction ends without being
            // marked successful, so nothing is committed.
            _db.endTransaction()
        }
    }

}
