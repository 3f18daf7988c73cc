package talnolor

import kotlinx.serialization.Serializable

// Serializable parts whose serializers ConstantProvider, LazyValueProvider2 and LazySerializerProvider
// hand out; no
// caller reads their fields.

@Serializable
class Announcement

@Serializable
class CatalogEntry

@Serializable
class Attribute

@Serializable
class SerializableModel
