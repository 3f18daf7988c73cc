/*
 * Builds kotlinx EnumSerializers. The full variant assembles a descriptor with a per-entry serial
 * name and annotations, while the simple variant leaves the descriptor to EnumSerializer.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package talnolor

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.EnumDescriptor
import kotlinx.serialization.internal.EnumSerializer

object EnumDescriptors {
	/**
	 * The names and entryAnnotations arrays are indexed in parallel with values. A null or missing
	 * name falls back to the constant's own name.
	 */
	@JvmStatic
	fun <T : Enum<T>> createEnumDescriptor(
		serialName: String,
		values: Array<T>,
		names: Array<String?>,
		entryAnnotations: Array<Array<Annotation>?>
	): KSerializer<T> {
		var builder: EnumDescriptor = EnumDescriptor(serialName, values.size)
		var index = 0
		for (value in values) {
			val name: String = names.getOrNull(index) ?: value.name
			builder.addElement(name, false)
			val overrideAnnotation: Array<Annotation>? = entryAnnotations.getOrNull(index)
			if (overrideAnnotation != null) {
				for (annotation in overrideAnnotation) {
					// Annotations are pushed after addElement, so they attach to the element that
					// was just added.
					builder.pushAnnotation(annotation)
				}
			}
			index = index + 1
		}
		return EnumSerializer(serialName, values, builder)
	}

	@JvmStatic
	fun <T : Enum<T>> createSimpleEnumDescriptor(serialName: String, values: Array<T>): KSerializer<T> {
		return EnumSerializer(serialName, values)
	}
}
