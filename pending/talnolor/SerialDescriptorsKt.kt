/*
 * Finds the descriptor that is actually encoded by following contextual serializers and inline
 * wrappers, then maps a descriptor to the JSON encoding kind. Map keys must resolve to a primitive
 * or enum kind; any other key kind is encoded as a list only when structured map keys are allowed,
 * and otherwise throws.
 */
package talnolor

fun TypeDescriptor.resolveDescriptor(
    module: SerializerRegistry
): TypeDescriptor = when {
    kind == TypeKind.Contextual -> {
        val contextualClass = getContextualClass(this)

        // Returns this descriptor unchanged when there is no contextual class or no registered
        // serializer for it; otherwise recursion keeps resolving chained contextual or inline
        // layers.
        contextualClass?.let { module.getContextualSerializer(it, emptyList()) }?.descriptor
            ?.resolveDescriptor(module)
            ?: this
    }
    // An inline descriptor is replaced by its single wrapped element at index 0, again resolved
    // recursively.
    isInline -> getElementDescriptor(0).resolveDescriptor(module)
    else -> this
}

fun JsonFormat.getEncodingKind(desc: TypeDescriptor): EncodingKind {
    return when (desc.kind) {
        is PolymorphicTypeKind -> EncodingKind.POLY_OBJ
        StructureTypeKind.List -> EncodingKind.LIST
        StructureTypeKind.Map -> {
            val keyDescriptor = desc.getElementDescriptor(0).resolveDescriptor(serializersModule)
            when (keyDescriptor.kind) {
                is PrimitiveTypeKind, TypeKind.Enum ->
                    EncodingKind.MAP
                else -> {
                    if (configuration.allowStructuredMapKeys) EncodingKind.LIST
                    else throw invalidKeyKindException(keyDescriptor)
                }
            }
        }
        else -> EncodingKind.OBJ
    }
}
