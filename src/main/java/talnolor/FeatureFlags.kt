package talnolor

/**
 * Optional features of the app, each switched on by the config key `FEATURE_<kind>`, and the
 * components that features register by type.
 */
object FeatureFlags {
    enum class Kind {
        /** Library information of the app build. */
        LIB
    }

    private val components = HashMap<Class<*>, Any>()

    /** Whether the feature [kind] is switched on in the app config. */
    @JvmStatic
    fun isEnabled(kind: Kind): Boolean = AppSettings.instance.getBoolean("FEATURE_" + kind.name, false)

    /** Registers [component] as the component of [type]. */
    @JvmStatic
    @Synchronized
    fun <T : Any> register(type: Class<T>, component: T) {
        components[type] = component
    }

    /** The component registered for [type], or null when none is. */
    @JvmStatic
    @Synchronized
    fun <T : Any> get(type: Class<T>): T? = type.cast(components[type])
}
