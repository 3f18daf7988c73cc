package talnolor

/**
 * Leaves the OkHttp engine configuration at its defaults.
 */
class OkHttpEngineConfigurator : (OkHttpEngineConfig) -> Unit {
    override fun invoke(it: OkHttpEngineConfig) {
        // nothing to configure
    }
}
