package talnolor

import haf.Message

/** Looks up the common info that a message points to. */
class LookupFunction(
    val source: CommonData
) : Function1<Message, CommonInfo?> {
    /**
     * An info index that is out of range gives null instead of throwing.
     */
    override fun invoke(message: Message): CommonInfo? =
        source.commonInfos.getOrNull(message.infoIndex)
}
