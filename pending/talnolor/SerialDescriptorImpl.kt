/*
 * Turns the lists collected by a ClassSerialDescriptorBuilder into arrays and a name-to-index map,
 * so each lookup by index or name is a direct array or map read. Element data is fixed at
 * construction, and the hash code is computed on first use and then reused. Equality is shallow:
 * it compares the serial name, type parameters, element count and each element descriptor's serial
 * name and kind.
 */
package talnolor

/**
 * [SerialDescriptor] built from a [ClassSerialDescriptorBuilder]; element names, indices
 * and the hash code are cached.
 */
class SerialDescriptorImpl(
    override val serialName: String,
    override val kind: SerialKind,
    override val elementsCount: Int,
    typeParameters: List<SerialDescriptor>,
    builder: ClassSerialDescriptorBuilder
) : SerialDescriptor, CachedNames {
    override val annotations: List<Annotation> = builder.annotations
    private val uniqueNames = HashSet(builder.names)
    private val elementNames: Array<String> = builder.names.toTypedArray()
    private val elementDescriptors: Array<SerialDescriptor> = builder.descriptors.compactArray()
    private val elementAnnotations: Array<List<Annotation>> = builder.elementAnnotations.toTypedArray()
    private val elementOptional: BooleanArray = builder.elementOptional.toBooleanArray()
    /**
     * With duplicate element names, associate keeps the last index, so getElementIndex returns the
     * later position for a repeated name.
     */
    private val elementIndexes: Map<String, Int> = elementNames.withIndex().associate { it.value to it.index }
    private val typeParameterDescriptors: Array<SerialDescriptor> = typeParameters.compactArray()
    private val hashCodeLazy: Lazy<Int> = lazy(SerialHashCodeProvider(this))

    override fun getElementDescriptor(index: Int): SerialDescriptor = elementDescriptors[index]

    /**
     * A name that is not among the elements yields CompositeDecoder.UNKNOWN_NAME instead of
     * throwing.
     */
    override fun getElementIndex(name: String): Int = elementIndexes[name] ?: CompositeDecoder.UNKNOWN_NAME

    override fun getElementName(index: Int): String = elementNames[index]

    override fun getElementAnnotations(index: Int): List<Annotation> = elementAnnotations[index]

    override fun isElementOptional(index: Int): Boolean = elementOptional[index]

    override fun cachedNames(): Set<String> = uniqueNames

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is SerialDescriptorImpl) {
            if (serialName != other.serialName) return false
            if (!typeParameterDescriptors.contentEquals(other.typeParameterDescriptors)) return false
            if (elementsCount != other.elementsCount) return false

            // Element names, annotations and optional flags are not compared, so two descriptors
            // that differ only in those are equal.
            for (index in 0 until elementsCount) {
                if (getElementDescriptor(index).serialName != other.getElementDescriptor(index).serialName ||
                    getElementDescriptor(index).kind != other.getElementDescriptor(index).kind) {
                    return false
                }
            }

           return true
        } else {
            return false
        }
    }

    override fun hashCode(): Int = hashCodeLazy.value

    override fun toString(): String = descriptorToString(this)
}
