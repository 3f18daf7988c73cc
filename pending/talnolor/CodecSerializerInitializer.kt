/*
 * Invoked with no arguments, this resolves a serializer from the owner's module for the given
 * type, then builds a qn9 decoder and a root zo6 tag from it, and returns what g.c makes of the
 * resulting map.
 */
package talnolor

internal class CodecSerializerInitializer(
    private val codecOwner: aud.b,
    private val serializerType: tya,
    private val serializerConfig: wvd,
    private val tagType: tya
) : () -> Any? {
    override fun invoke(): Any? {
        val module = codecOwner.e().f
        val config = serializerConfig
        val actual = config.l
        val serializer = module.G(serializerType, actual)
        val decoder = qn9(
            codecOwner.e(),
            config,
            1,
            serializer,
            rk9.Element
        )
        val rootTag = zo6(config.g.i.value[1], serializer, tagType.d(), null)
        val map = codecOwner.e().f.q(decoder, rootTag)
        // The map, decoder and root tag go in directly and again inside a cvd that also holds the
        // owner.
        return codecOwner.e().g.c(
            map,
            decoder,
            rootTag,
            true,
            cvd(map, decoder, rootTag, codecOwner, true)
        )
    }
}
