package talnolor

import java.io.Closeable

/** Binds values to the 1-based parameters of a compiled SQL program. */
interface ProgramBinder : Closeable {
    fun bindLong(index: Int, value: Long)
    fun bindDouble(index: Int, value: Double)
    fun bindString(index: Int, value: String)
    fun bindBlob(index: Int, value: ByteArray)
    fun bindNull(index: Int)
}
