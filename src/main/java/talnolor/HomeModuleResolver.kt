package talnolor

/**
 * Turns a stored home module entry ("module:state", the state optional and VISIBLE without it)
 * into its intent. Kind 1 resolves the entries that [settings] stored; an entry naming no module
 * of the app is a broken setting and throws.
 */
class HomeModuleResolver(val kind: Int, val settings: HomeScreenSettings) : (String) -> HomeModuleIntent {
    override fun invoke(entry: String): HomeModuleIntent {
        val parts = entry.split(":")
        val module = requireNotNull(parseHomeModule(parts[0])) { "Unknown home module in ${settings.modulesKey}: ${parts[0]}" }
        val state = parts.getOrNull(1)?.let { HomeModule.State.valueOf(it) } ?: HomeModule.State.VISIBLE
        return HomeModuleIntent(module, state)
    }
}
