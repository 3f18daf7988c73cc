package talnolor

import kotlinx.serialization.Serializable

/** Stored settings data; its serializer is handed out by [ConstantFactory]. No fields are known. */
@Serializable
class SettingsData
