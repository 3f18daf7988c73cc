/*
 * Passes the consumer the keys of the open hash set whose metadata byte is below 128, reading
 * eight slot bytes from each metadata long.
 */
package talnolor

class ForEachKeyLambda(
	private val consumer: ItemConsumer,
	private val set: MutableOpenHashSet<Any>
) : Callback {
	override fun invoke() {
		val keys = set.elements
		val metadata = set.metadata
		val lastIndex: Int = metadata.size - 2
		if (lastIndex >= 0) {
			var i = 0
			while (true) {
				var slot = metadata[i]
				val bits = slot.inv() shl 7 and slot and ((-9187201950435737472L).toLong())
				if (bits != -9187201950435737472L) {
					// Word i normally covers eight slots, but only seven when i equals lastIndex,
					// and the scan stops after that word.
					var bit = 8 - ((i - lastIndex).inv() ushr 31)
					var j = 0
					while (j < bit) {
						if (slot and 255L < 128L) {
							consumer.consume(keys[(i shl 3) + j])
						}
						slot = slot shr 8
						j++
					}
					if (bit != 8) {
						break
					}
				}
				if (i != lastIndex) {
					i++
				} else {
					break
				}
			}
		}
		return
	}
}
