package talnolor

import de.talnolor.ticketing.CredentialsService
import de.talnolor.utils.tryGetClass
import java.lang.reflect.Constructor

/**
 * Finds the optional credentials service module: the constructor (taking the ticket web screen)
 * of its implementation, or null if the build does not have it.
 */
object CredentialsServiceLoader {
    private const val IMPLEMENTATION = "de.talnolor.ticketing.credentials.CredentialsServiceImpl"

    val constructor: Constructor<*>? by lazy {
        tryGetClass(IMPLEMENTATION)
            ?.takeIf { CredentialsService::class.java.isAssignableFrom(it) }
            ?.constructors?.firstOrNull { it.parameterTypes.size == 1 }
    }
}
