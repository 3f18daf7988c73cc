/*
 * Returns a value chosen by i: 0 and 2 give list serializers, 1 the service defaults, and any
 * other value a TrmService built by reflection, or null when the class is missing or cannot be
 * constructed.
 */
package talnolor

import de.talnolor.trm.TrmService
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer

class ServiceProvider(
    private val i: Int
): () -> Any? {

    override fun invoke(): Any? = when (i) {
        0 -> ListSerializer(HciCommonRef.Serializer)
        1 -> ServiceDefaults.create()
        2 -> ListSerializer(String.serializer())
        else -> runCatching {
            Class.forName("de.talnolor.trm.SiemensTrmService").getDeclaredConstructor().newInstance() as TrmService
        }.getOrNull()
    }
}
