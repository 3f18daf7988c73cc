/*
 * Builds JSON text in a growable char array. Characters, raw text and numbers are copied in as
 * they are, and strings are quoted, with any character flagged in JsonEscapes replaced by its
 * escape. The buffer must be assigned before the first write. Length marks the end of the written
 * text, and toString returns only that prefix.
 */
package talnolor

class JsonStringWriter : JsonWriter {
	lateinit var buffer: CharArray
	var length = 0

	override fun appendChar(c: Char) {
		ensureCapacity(length, 1)
		buffer[length++] = c
	}

	override fun writeString(text: String) {
		val stringLength = text.length
		// Reserves room for the text plus both quotes. Escapes may need more, and the rewrite path
		// asks for that space as it goes.
		ensureCapacity(length, stringLength + 2)
		val startOffset = length + 1
		buffer[length] = '"'
		text.toCharArray(buffer, startOffset, 0, stringLength)
		val endOffset = startOffset + stringLength
		for (i in startOffset until endOffset) {
			val char = buffer[i]
			// Characters past the flag table or with flag 0 stay as copied. The first flagged
			// character switches to the rewrite below.
			if (char.code >= JsonEscapes.flags.size || JsonEscapes.flags[char.code].toInt() == 0) continue
			// An escape is needed: rewrite the remaining text char by char from here on
			var position = i
			// k restarts at the flagged character's index in text, and position overwrites the
			// already copied tail from that point on.
			for (k in i - startOffset until stringLength) {
				ensureCapacity(position, 2)
				var char = text[k]
				val flag = if (char.code >= JsonEscapes.flags.size) 0 else JsonEscapes.flags[char.code].toInt()
				// Flag 1 writes a whole string from JsonEscapes.replacements. Any other nonzero
				// flag is written as a backslash followed by the flag value as a char.
				when (flag) {
					0 -> {
						buffer[position++] = char
					}
					1 -> {
						val replacement = JsonEscapes.replacements[char.code]!!
						ensureCapacity(position, replacement.length)
						replacement.toCharArray(buffer, position, 0, replacement.length)
						position += replacement.length
						length = position
					}
					else -> {
						buffer[position] = '\\'
						buffer[position + 1] = flag.toChar()
						position += 2
						length = position
					}
				}
			}
			ensureCapacity(position, 1)
			buffer[position] = '"'
			length = position + 1
			return
		}
		buffer[endOffset] = '"'
		length = endOffset + 1
	}

	override fun writeNumber(l: Long) {
		writeRaw(l.toString())
	}

	override fun writeRaw(text: String) {
		val stringLength = text.length

		if (stringLength == 0) return

		ensureCapacity(length, stringLength)
		text.toCharArray(buffer, length, 0, text.length)
		length += stringLength
	}


	/**
	 * Grows only when startOffset + limit is not below the current size, choosing the larger of
	 * startOffset * 2 and the needed length. For example, size 16, startOffset 10 and limit 8 need
	 * 18, and doubling gives 20, so the new size is 20.
	 */
	fun ensureCapacity(startOffset: Int, limit: Int) {
		val newLength = startOffset + limit
		if (buffer.size > newLength) return
		val newCapacity = startOffset * 2
		buffer = buffer.copyOf(if (newLength < newCapacity) newCapacity else newLength)
	}

	override fun toString(): String = String(buffer, 0, length)

}
