package de.talnolor.main

import android.app.Application
import android.content.res.Configuration
import androidx.work.impl.WorkManagerImpl
import de.talnolor.app.LocaleUtils
import de.talnolor.app.MainConfig
import de.talnolor.data.push.PushDatabase
import de.talnolor.data.push.PushRepository
import de.talnolor.tracking.Webbug

/**
 * The app's process: it loads the config, reads the system's languages and sets up the usage
 * trackers and WorkManager before any activity, service or receiver runs. It carries the app's theme, whose map
 * marker drawables the map code resolves through the application context.
 */
class TalnolorApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        setTheme(applicationInfo.theme)
        MainConfig.instance = MainConfig(this)
        PushRepository.instance = PushRepository(PushDatabase.getDatabase(this).getDao())
        LocaleUtils.initSystemLanguages(resources.configuration)
        Webbug.tryEnableTracking(this)
        // WorkManager (widget updates, network map downloads), which no library manifest starts in this build: one for
        // each application, also where a host starts several in one process
        WorkManagerImpl.setDelegate(WorkManagerImpl(this, androidx.work.Configuration.Builder().build()))
    }

    /**
     * The user may have picked another language in the system's settings.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        LocaleUtils.initSystemLanguages(newConfig)
    }
}
