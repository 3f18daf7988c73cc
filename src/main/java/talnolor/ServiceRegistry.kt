package talnolor

import de.talnolor.ticketing.TicketEosConnector
import java.util.ServiceLoader
import java.util.concurrent.ConcurrentHashMap

/**
 * Hands out the implementations of the optional services (SDK connectors) that the build brings:
 * each is found once through the class path's service declarations (`META-INF/services`).
 */
object ServiceRegistry {
    private val services = ConcurrentHashMap<Class<*>, Any>()

    /**
     * The implementation of [service], or null if the build has none.
     */
    @JvmStatic
    fun <T : Any> get(service: Class<T>): T? {
        services[service]?.let { return service.cast(it) }
        val found = ServiceLoader.load(service, service.classLoader).firstOrNull() ?: return null
        return service.cast(services.putIfAbsent(service, found) ?: found)
    }

    /**
     * Whether the build has the service of the feature.
     */
    @JvmStatic
    fun isEnabled(feature: Feature): Boolean = get(feature.service) != null

    /**
     * The optional features and the service each of them needs.
     */
    enum class Feature(val service: Class<*>) {
        /** Mobile tickets through the EOS ticketing SDK. */
        EOS(TicketEosConnector::class.java),
    }
}
