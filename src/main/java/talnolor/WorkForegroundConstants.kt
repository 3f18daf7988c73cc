/*
 * Declares a zero foreground flag and a prefixed log tag for WorkForegroundRunnable.
 */
package talnolor

import androidx.work.Logger

@JvmField
val FOREGROUND_FLAG: Int = 0

private val TAG: String = Logger.tagWithPrefix("WorkForegroundRunnable")
