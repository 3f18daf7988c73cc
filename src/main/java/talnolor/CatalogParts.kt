package talnolor

import kotlinx.serialization.Serializable

// Serializable parts whose list serializers ConstantProvider and LazyValueProvider2 hand out; no
// caller reads their fields.

@Serializable
class Announcement

@Serializable
class CatalogEntry

@Serializable
class Attribute
