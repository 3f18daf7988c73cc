/*
 * Throws a SerializationException that names an unknown field index.
 */
package talnolor

import kotlinx.serialization.SerializationException

internal fun throwUnknownIndex(index: Int): Nothing = throw SerializationException("An unknown field for index $index")
