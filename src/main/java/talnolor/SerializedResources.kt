package talnolor

import kotlinx.serialization.Serializable

// Serializable parts whose serializers ResourceFactory, ResourceFactory2, SerializerSupplier4 and
// ResultProvider hand out; no caller reads their fields.

/** An entry of a resource list (ResourceFactory, ResourceFactory2). */
@Serializable
class ResourceEntry

/** The resources as a whole (ResourceFactory2's other kind). */
@Serializable
class ResourceSet

/** A group of entries (SerializerSupplier4's kind 0). */
@Serializable
class EntryGroup

/** A list element of ResultProvider's kind 0. */
@Serializable
class SerializedEntry

/** An element of an entry group's list (SerializerSupplier4's other kind); the built GroupEntry is
 * the connection overview's group, not serializable. */
@Serializable
class GroupedEntry
