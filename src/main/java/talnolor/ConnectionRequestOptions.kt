/*
 * Reads the option definitions from a raw resource as a JSON list and indexes them by key. Each
 * element's `type` field picks one of the three registered `RequestOption` subclasses.
 */
package talnolor

import android.content.Context
import de.talnolor.android.R
import java.io.InputStream
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic

/**
 * The request options a connection search offers, by key, read from `haf_connection_options`:
 * a list of [RequestOption] definitions, each with its `type`.
 */
class ConnectionRequestOptions(val options: Map<String, RequestOption<*>>) {

    operator fun get(key: String): RequestOption<*>? = options[key]

    companion object {
        private val json = Json {
            // Extra fields in a definition are skipped, but an unregistered `type` still fails
            // decoding with a serialization error.
            ignoreUnknownKeys = true
            serializersModule = SerializersModule {
                polymorphic(RequestOption::class) {
                    subclass(IntRequestOption::class, IntRequestOption.serializer())
                    subclass(BooleanRequestOption::class, BooleanRequestOption.serializer())
                    subclass(EnumRequestOption::class, EnumRequestOption.serializer())
                }
            }
        }

        @OptIn(ExperimentalSerializationApi::class)
        @JvmStatic
        fun parse(inputStream: InputStream): ConnectionRequestOptions {
            val list = json.decodeFromStream(ListSerializer(PolymorphicSerializer(RequestOption::class)), inputStream)
            // If a key repeats, `associateBy` keeps the last definition.
            return ConnectionRequestOptions(list.associateBy { it.getKey() })
        }

        @JvmStatic
        fun load(context: Context): ConnectionRequestOptions =
            context.resources.openRawResource(R.raw.haf_connection_options).use { parse(it) }
    }
}
