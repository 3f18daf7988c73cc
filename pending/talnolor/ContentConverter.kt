/*
 * Serializes a Flow as one framed UTF-8 body and decodes UTF-8 content into an ElementSequence.
 * Any other charset or type is not handled, and the method returns null. serialize builds a
 * WriteChannelContent whose writer later calls serializeFlow. That method writes the charset
 * entry's prefix, hands each collected element to FlowElementWriter, then writes the suffix.
 * ConverterEntry objects are cached per charset in converters and reused across calls.
 */
package talnolor

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import java.nio.charset.Charset

class ContentConverter(val format: JsonFormat) : ContentConverterApi {
  val converters: LinkedHashMap<Charset, ConverterEntry> = LinkedHashMap<Charset,
      ConverterEntry>()

  suspend fun serializeFlow(flow: Flow<*>, serializer: ValueSerializer, charset: Charset,
      channel: ByteOutput) {
    // The entry is created the first time a charset is used and reused after that, so the prefix
    // and suffix come from the same entry.
    val entry: ConverterEntry = converters.getOrPut(charset) { ConverterEntry(charset) }
    ChannelWrites.writeBytes(channel, entry.prefix, entry.prefix.size)
    flow.collect(FlowElementWriter(channel, entry, this, serializer, charset))
    ChannelWrites.writeBytes(channel, entry.suffix, entry.suffix.size)
  }

  override suspend fun deserialize(charset: Charset, typeInfo: TypeDescriptor, content: ByteInput): Any? {
    if (charset == Charsets.UTF_8 && typeInfo.type == ElementSequence::class) {
      // Decoding runs on the IO dispatcher, and any failure there is rethrown as
      // IllegalInputException carrying the cause's message.
      try {
        return withContext(Dispatchers.IO) { decodeContent(content, typeInfo, format) }
      } catch (cause: Throwable) {
        throw IllegalInputException(cause, "Illegal input: ${cause.message}")
      }
    }
    return null
  }

  override fun serialize(contentType: MediaType, charset: Charset, typeInfo: TypeDescriptor,
      value: Any?): WriteChannelContent? {
    if (charset == Charsets.UTF_8 && typeInfo.type == Flow::class) {
      val serializer: ValueSerializer = SerializerLookup.serializerFor(format.serializersModule,
          TypeDescriptors.argumentType(typeInfo))
      return WriteChannelContent({ serializeFlow(value as Flow<*>, serializer, charset, it) },
          MediaTypes.withCharsetIfNeeded(contentType, charset))
    }
    return null
  }
}
