package talnolor

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager

/** The device's battery state. */
class BatteryInfo(context: Context) {
    private val context: Context = context.applicationContext

    /** The battery charge in percent (0 to 100), or -1 when the system does not report it. */
    fun getCurrentPercentage(): Int {
        // ACTION_BATTERY_CHANGED is sticky: registering without a receiver returns its last value.
        val status: Intent = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED)) ?: return -1
        val level = status.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
        val scale = status.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
        if (level < 0 || scale <= 0) return -1
        return level * 100 / scale
    }
}
