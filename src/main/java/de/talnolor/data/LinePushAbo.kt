/*
 * Holds a serializable Abo for a line, with an optional node id and two optional stop locations
 * marking an interval; createCopy builds a separate instance, while equality and hashing use only
 * the id.
 */
package de.talnolor.data

import de.talnolor.model.Location2 as StopLocation
import kotlinx.serialization.Serializable

@Serializable
class LinePushAbo(override var id: String = "") : Abo() {

	var nodeId: String? = null
	var intervalBegin: StopLocation? = null
	var intervalEnd: StopLocation? = null

	override fun createCopy(): Abo {
		val aboCopy = LinePushAbo(this.id)


		aboCopy.nodeId = nodeId

		aboCopy.intervalBegin = intervalBegin?.copy()
		aboCopy.intervalEnd = intervalEnd?.copy()
		copyPropertiesTo(aboCopy)
		return aboCopy
	}

	override fun equals(other: Any?) : Boolean{
		if (this === other) return true

		if(other !is LinePushAbo) return false

		// Only id is compared, so two LinePushAbo objects with different nodeId or interval values
		// still count as equal.
		if(id!=other.id)return false
		return true
	}

	override fun hashCode(): Int {
		return id.hashCode()
	}

	override fun toString(): String {
		return "LinePushAbo(id=$id)"
	}
}
