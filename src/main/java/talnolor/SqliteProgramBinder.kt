/*
 * Adapts an Android SQLiteProgram to ProgramBinder by passing each bind call and close straight
 * through. Indices are not adjusted, so callers must use the 1-based indices that SQLiteProgram
 * expects.
 */
package talnolor

import android.database.sqlite.SQLiteProgram

open class SQLiteProgramBinder(private val program: SQLiteProgram) : ProgramBinder {
    override fun bindLong(index: Int, value: Long) {
        program.bindLong(index, value)
    }

    override fun bindDouble(index: Int, value: Double) {
        program.bindDouble(index, value)
    }

    override fun bindString(index: Int, value: String) {
        program.bindString(index, value)
    }

    override fun bindBlob(index: Int, value: ByteArray) {
        program.bindBlob(index, value)
    }

    override fun bindNull(index: Int) {
        program.bindNull(index)
    }

    override fun close() {
        program.close()
    }

}
