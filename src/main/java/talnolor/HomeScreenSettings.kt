/*
 * Keeps the home screen modules and each module's state in private shared preferences, as one
 * comma-separated string of module:state pairs. Construction first migrates two older keys that
 * held separate module and state lists. It then builds default intents from the app config.
 * modulesFlow parses the combined key and falls back to those defaults when the key is absent. The
 * module and state flows only project its intents.
 */
package talnolor

import android.app.Application
import android.content.Context
import de.talnolor.android.R
import de.talnolor.utils.flow.sharedPreferencesFlow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * Persist the Home Screen Intents.
 */
class HomeScreenSettings(
    context: Application,
) {
    val modulesKey = context.getString(R.string.haf_preference_home_screen_modules)
    private val moduleListKey = context.getString(R.string.haf_preference_home_screen_module_list)
    private val moduleStateListKey =
        context.getString(R.string.haf_preference_home_screen_module_state_list)
    private val preferences =
        context.getSharedPreferences(context.getString(R.string.haf_preference_home_screen), Context.MODE_PRIVATE)

    /**
     * Config defaults, computed once in init and used whenever no combined string is stored.
     */
    val homeModules: Array<HomeModuleIntent>

    init {
        // Migrate the former separate module and state lists
        var modules: ArrayList<HomeModule>? = null
        preferences.getString(moduleListKey, null)?.split(",")?.let { modulesString ->
            modules = ArrayList()
            for (module in modulesString) {
                parseHomeModule(module)?.let { modules?.add(it) }
            }
        }
        var states: ArrayList<HomeModule.State>? = null
        preferences.getString(moduleStateListKey, null)?.split(",")?.let { stateString ->
            states = ArrayList()
            for (state in stateString) {
                states?.add(HomeModule.State.valueOf(state))
            }
        }
        // Migration needs both old keys. They are removed after the combined key is written, so a
        // later construction finds nothing to migrate.
        if (modules != null && states != null) {
            saveHomeModules(modules!!, states!!)
            preferences.edit().remove(moduleListKey).remove(moduleStateListKey).apply()
        }
        val config = AppConfig.instance
        val configModules = config.getStringList("HOME_MODULE", "").asList()
            .mapNotNull { key -> parseHomeModule(key) }
        val configStates = config.getStringList("HOME_MODULE_STATE", "")
        // Config states pair with parsed config modules by index, and a missing or unknown state
        // becomes VISIBLE. For example, two modules with one state string give the first module
        // that state and the second VISIBLE.
        homeModules = Array(configModules.size) { index ->
            val state = try {
                HomeModule.State.valueOf(configStates[index])
            } catch (e: IllegalArgumentException) {
                HomeModule.State.VISIBLE
            } catch (e: IndexOutOfBoundsException) {
                HomeModule.State.VISIBLE
            }
            HomeModuleIntent(configModules[index], state)
        }
    }

    /**
     * An absent key yields homeModules. Entries whose module part does not parse are dropped. For
     * example, "X:S,Y" gives X with state S and Y with VISIBLE.
     */
    val modulesFlow: Flow<Collection<HomeModuleIntent>> = preferences.sharedPreferencesFlow(modulesKey) {
        preferences.getString(modulesKey, null)
            ?.split(",")
            ?.mapNotNull { entry ->
                val parts = entry.split(":")
                val module = parseHomeModule(parts[0]) ?: return@mapNotNull null
                // A missing or unknown state part means VISIBLE.
                val state = parts.getOrNull(1)?.let {
                    try { HomeModule.State.valueOf(it) } catch (e: IllegalArgumentException) { null }
                } ?: HomeModule.State.VISIBLE
                HomeModuleIntent(module, state)
            }
            ?: homeModules.asList()
    }.flowOn(Dispatchers.IO)

    val moduleListFlow: Flow<List<HomeModule>> =
        modulesFlow.map { intents -> intents.map { intent -> intent.module } }.flowOn(Dispatchers.Default)

    val moduleStatesFlow: Flow<Collection<HomeModule.State>> =
        modulesFlow.map { intents -> intents.map { intent -> intent.state } }.flowOn(Dispatchers.Default)

    /**
     * Save home screen intents.
     *
     * @param modules List of home modules.
     * @param states List of states for every module respectively.
     */
    fun saveHomeModules(
        modules: MutableList<HomeModule>, states: MutableList<HomeModule.State>
    ) {
        val stateList = states.toList()
        // Each module takes the state at the same index, so states must be at least as long as
        // modules or the lookup throws.
        val intents = modules.mapIndexed { index, module -> HomeModuleIntent(module, stateList[index]) }
        // apply writes in the background. The module:state format written here is the one
        // modulesFlow parses back.
        preferences.edit()
            .putString(modulesKey, intents.joinToString(",") { "${it.module}:${it.state}" })
            .apply()
    }
}
