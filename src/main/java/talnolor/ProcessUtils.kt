/*
 * Tells whether code runs in the app's main process by comparing the current process name with the
 * processName in the application info.
 */
package talnolor

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import androidx.work.Configuration
import androidx.work.Logger
import androidx.work.WorkManager

object ProcessUtils {
    private val TAG = Logger.tagWithPrefix("ProcessUtils")

    /**
     * Returns whether the current process is the application's main process.
     */
    @JvmStatic
    fun isMainProcess(context: Context, configuration: Configuration): Boolean {
        // From API 28, Application.getProcessName gives the name directly.
        val processName = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Application.getProcessName()
        } else {
            // Older releases read the name through reflection on
            // ActivityThread.currentProcessName; a failure or a non-String result yields null and
            // moves on to the fallback.
            runCatching {
                val clazz = Class.forName("android.app.ActivityThread", false, WorkManager::class.java.classLoader)
                val method = clazz.getDeclaredMethod("currentProcessName").apply { isAccessible = true }
                method.invoke(null)!!
            }.onFailure {
                Logger.get()
            }.getOrNull() as? String ?: run {
                // Fall back to the running process list
                val myPid = Process.myPid()
                val runningAppProcesses = (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).runningAppProcesses
                // Matches this process by pid; if neither lookup finds a name, the comparison
                // below returns false.
                runningAppProcesses?.firstOrNull { myPid == it.pid }?.processName
            }
        }

        return processName == context.applicationInfo.processName
    }
}
