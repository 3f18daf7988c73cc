package talnolor

import kotlinx.serialization.Serializable

/**
 * Which field of the locations a location match compares the typed text with: the name ([S]), the
 * description ([D]), the products ([V]) or the attributes ([B]).
 */
@Serializable
enum class FieldType { S, D, V, B }
