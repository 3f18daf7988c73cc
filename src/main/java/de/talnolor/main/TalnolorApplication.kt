package de.talnolor.main

import android.app.Application
import de.talnolor.app.MainConfig

/**
 * The app's process: it loads the config before any activity, service or receiver runs.
 */
class TalnolorApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        MainConfig.instance = MainConfig(this)
    }
}
