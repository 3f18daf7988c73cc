package talnolor

import java.io.File

/**
 * File helpers for the offline plan directories.
 */
object FileUtil {

    /** Deletes [file] and, for a directory, everything in it; whether all of it is gone. */
    @JvmStatic
    fun deleteRecursive(file: File): Boolean = file.deleteRecursively()
}
