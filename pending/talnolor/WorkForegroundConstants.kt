package talnolor

/**
 * Zero means no foreground flags are set.
 */
@JvmField
val FOREGROUND_FLAG: Int = 0

private val TAG: String = e08.tagWithPrefix("WorkForegroundRunnable")
