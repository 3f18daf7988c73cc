package talnolor

import kotlinx.serialization.Serializable

/** Serialized model parts whose fields no file of the app shows; only their serializers are used. */
@Serializable
class SerializableEntry

@Serializable
class ListEntry

@Serializable
class ResultGroup

@Serializable
class RecordItem

@Serializable
class SerializableItem

@Serializable
class SerializableValue
