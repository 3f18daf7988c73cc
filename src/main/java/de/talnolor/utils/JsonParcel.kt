package de.talnolor.utils

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json

/**
 * Allows to pass an object through a [Parcel]
 * without losing the exact type by serializing it as JSON.
 *
 * When unwrapping the object, a serializer for the type
 * has to be provided. The left-over JSON content is parsed and
 * mapped to the given type. So any mistakes in the provided serializer
 * could lead to a obscure [IllegalArgumentException].
 *
 * Caution: The developer is responsible to make sure that the
 * unwrapped type match the one initially passed into the parcel.
 *
 * Do not pass [Parcelable] implementations. A [JsonParcel] can be passed as a
 * [Parcelable] implementation through a [Parcel] (obviously).
 */
class JsonParcel(
    val content: Payload
) : Parcelable {

    /**
     * Either a live object with its serializer, before parceling, or raw JSON read from a parcel.
     */
    sealed class Payload {

        class FromSerializableX<T : Any>(
            val data: T?,
            val serializer: KSerializer<T>
        ) : Payload() {

            fun toJson(): String? {
                return data?.let { Json.encodeToString(serializer, it) }
            }
        }

        class FromBundle(val json: String?) : Payload()
    }

    /**
     * Unwraps the JSON text to an object of type [T] using the given [deserializer].
     *
     * @param[deserializer] the serializer to be used for parsing the JSON text.
     * Use a [KSerializer] factory with the type as a type parameter to make sure
     * it has the required serializer available.
     *
     * It must be the same type [T] as in the first place where it was serialized.
     * Otherwise, it might cause a obscure [IllegalArgumentException] when trying to parse
     * the JSON text.
     *
     * @return the unwrapped object or `null` if there was no object available
     * (e.g. an empty [JsonParcel])
     */
    inline fun <reified T> unwrap(deserializer: KSerializer<T>): T? {
        // A payload that was never parceled returns its object directly, with an unchecked cast,
        // and the deserializer goes unused. Only parceled JSON is decoded. Null JSON gives null.
        return when (val payload = content) {
            is Payload.FromSerializableX<*> -> payload.data as T?
            is Payload.FromBundle -> payload.json?.let { json ->
                Json.decodeFromString(deserializer, json)
            }
        }
    }

    /**
     * No file descriptors are written, so no flags are set.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Both branches write one nullable string, the only value CREATOR reads. Null data writes
        // null.
        when (val payload = content) {
            is Payload.FromSerializableX<*> -> dest.writeString(payload.toJson())
            is Payload.FromBundle -> dest.writeString(payload.json)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<JsonParcel> = object : Parcelable.Creator<JsonParcel> {
            override fun createFromParcel(source: Parcel): JsonParcel {
                // Reading back always yields FromBundle. Decoding waits until unwrap supplies a
                // serializer for the type.
                return JsonParcel(Payload.FromBundle(source.readString()))
            }

            override fun newArray(size: Int): Array<JsonParcel?> = Array(size) { null }
        }
    }
}
