package de.talnolor.main

import android.app.Application
import de.talnolor.app.MainConfig
import de.talnolor.tracking.Webbug

/**
 * The app's process: it loads the config and sets up the usage trackers before any activity,
 * service or receiver runs.
 */
class TalnolorApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        MainConfig.instance = MainConfig(this)
        Webbug.tryEnableTracking(this)
    }
}
