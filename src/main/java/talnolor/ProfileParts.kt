package talnolor

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

// The serialized parts of the movement profile (ProfileFactory.java); no file of the app shows their fields.

/** The settings of a movement profile; read as a list. */
@Serializable
class ProfileSettings

/** The overview of a movement profile. */
@Serializable
class ProfileOverview

/** An entry of a movement profile, with its own [Serializer]; read as a list. */
@Serializable(with = ProfileEntry.Serializer::class)
class ProfileEntry {
    /** Writes an entry as an object without fields, and reads one from an object whose fields it passes over. */
    object Serializer : KSerializer<ProfileEntry> {
        override val descriptor: SerialDescriptor = buildClassSerialDescriptor("talnolor.ProfileEntry")

        override fun serialize(encoder: Encoder, value: ProfileEntry) = encoder.encodeStructure(descriptor) {}

        override fun deserialize(decoder: Decoder): ProfileEntry = decoder.decodeStructure(descriptor) {
            while (decodeElementIndex(descriptor) != CompositeDecoder.DECODE_DONE) continue
            ProfileEntry()
        }
    }
}
