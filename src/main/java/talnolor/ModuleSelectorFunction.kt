/*
 * Runs one of two behaviors chosen by kind. Kind 0 builds the ordered set of home modules from
 * saved preferences. Any other kind returns the push icon drawable for a subscription item.
 */
package talnolor

import android.app.Application
import android.content.SharedPreferences
import de.talnolor.android.R
import de.talnolor.data.IntervalPushAbo
import de.talnolor.ui.notification.viewmodel.PushMessageListViewModel

class ModuleSelectorFunction(val kind: Int, val target: Any) : (Any?) -> Any? {
    override operator fun invoke(value: Any?): Any? = when (kind) {
        0 -> {
            val preferences = value as SharedPreferences
            val settings = target as HomeScreenSettings
            val configuredHomeModules = settings.homeModules
            // Example: saved keys resolving to A and B with configured A, B and C give A, B, C in
            // that order. A missing preference yields the configured modules unchanged.
            preferences.getString(settings.modulesKey, null)
                ?.split(",")
                ?.let { keys ->
                    val savedModules = keys.asSequence().map(HomeModuleResolver(1, settings))
                    // Configured modules that are missing in the saved selection are appended
                    val missingModules = configuredHomeModules.filter { module ->
                        savedModules.none { it.definition.id == module.definition.id }
                    }
                    // savedModules is a lazy sequence, so it is mapped again for each none check
                    // and once more here. toSet drops repeats, keeping the first occurrence's
                    // order.
                    sequenceOf(savedModules, missingModules.asSequence()).flatten().toSet()
                }
                ?: configuredHomeModules.toSet()
        }
        else -> (target as PushMessageListViewModel).getApplication<Application>()
            .getDrawable(if(value is IntervalPushAbo) R.drawable.haf_ic_push_interval  else  R.drawable.haf_ic_connection)
    }
}
