package talnolor

import kotlinx.serialization.Serializable

// Serializable parts whose serializers the first commit's serializer lambda groups hand out; no
// caller reads their fields.

/** List element of ValueSupplier's kind 0. */
@Serializable
class SerializedItem

/** Group of fields beside FieldType (SerializerProvider3). */
@Serializable
class FieldGroup

/** Values and options of a push subscription's parameters (ParamsFactory). */
@Serializable
class ParamValue

@Serializable
class ParamOption

/** Detail entries, groups and info (SerializerSupplier22). */
@Serializable
class DetailEntry

@Serializable
class DetailGroup

@Serializable
class DetailInfo

/** A record and its elements (ProviderSwitch). */
@Serializable
class SerializableRecord

@Serializable
class RecordElement

/** Entries and options of a push subscription (SerializerProvider). */
@Serializable
class PushAboEntry

@Serializable
class PushAboOptions

/** A result item beside its locations (SerializerSupplier3). */
@Serializable
class ResultItem

/** A group, its elements and a section (ProviderSwitch2). */
@Serializable
class SerializableGroup

@Serializable
class GroupElement

@Serializable
class SerializableSection

/** Object, entries and records of SerializerFactory2. */
@Serializable
class DataObject

@Serializable
class DataEntry

@Serializable
class DataRecord

/** List element of the train position serializer group (SerializerFactory.2.java). */
@Serializable
class TrainPositionEntry

/** Record of SerializerProvider2's kind 0. */
@Serializable
class SerializedRecord
