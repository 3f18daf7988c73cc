/*
 * A serializable time zone built from an offset and a zone ID, serialized through
 * OffsetZoneSerializer. The one-argument constructor uses the offset's own zoneOffset as the zone.
 */
package talnolor

import java.time.ZoneId
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable(with = OffsetZoneSerializer::class)
class OffsetZone(
    offset: OffsetValue,
    zoneId: ZoneId
) : BaseTimeZone(zoneId) {
    constructor(offset: OffsetValue) : this(offset, offset.zoneOffset)

    companion object {
        fun serializer(): KSerializer<OffsetZone> = OffsetZoneSerializer
    }
}
