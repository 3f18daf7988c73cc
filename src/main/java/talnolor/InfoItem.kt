package talnolor

import kotlinx.serialization.Serializable

/** An info entry; its serializer is handed out by [SerializerSupplier32]. No fields are known. */
@Serializable
class InfoItem
