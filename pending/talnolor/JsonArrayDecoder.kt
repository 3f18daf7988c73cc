package talnolor

class JsonArrayDecoder(json: JsonFormat, value: WorkRequest) : MapRequest(json, value, null) {

    val array = value
    val size = value.elements.size
    /**
     * Starts at -1 so that the first decodeElementIndex call returns 0.
     */
    var currentIndex = -1

    override fun currentObject(): JsonNode {
        /**
         * @return [WorkRequest]
         */
        return array
    }

    /**
     * A non-numeric tag throws NumberFormatException.
     */
    override fun currentElement(tag: String): JsonNode {
        /**
         * Uses [tag] as index, to retrieve the element from the [WorkRequest]
         *
         * @param tag should be a string representing an integer
         */
        return array.elements[tag.toInt()]
    }

    override fun elementName(descriptor: ElementDescriptor, index: Int): String {
        /**
         * Simply returns [index] as a string
         */
        return index.toString()
    }

    /**
     * For size 3 this yields 0, 1, 2, then -1. An empty array yields -1 at once.
     */
    override fun decodeElementIndex(descriptor: ElementDescriptor): Int {
        /**
         * Increments an internal index, until the end of the [WorkRequest] is reached
         *
         * @return elementIndex that should be used for the next [elementName] call or -1
         * if all elements have been decoded
         */
        if (currentIndex < size - 1) {
            currentIndex++
            return currentIndex
        }
        return -1
    }

}
