package talnolor

object EnumDescriptors {
	@JvmStatic
	fun <T : Enum<T>> createEnumDescriptor(
		serialName: String,
		values: Array<T>,
		names: Array<String?>,
		entryAnnotations: Array<Array<Annotation>?>
	): fa3<T> {
		var builder: ba3 = ba3(serialName, values.size)
		var index = 0
		for (value in values) {
			// A missing or null name falls back to the constant's own name. The shared index keeps
			// names and annotations aligned with values.
			val name: String = names.getOrNull(index) ?: value.name
			builder.m(name, false)
			val overrideAnnotation: Array<Annotation>? = entryAnnotations.getOrNull(index)
			if (overrideAnnotation != null) {
				for (annotation in overrideAnnotation) {
					builder.n(annotation)
				}
			}
			index = index + 1
		}
		return fa3(serialName, values)
			.apply { this.b = builder }
	}

	@JvmStatic
	fun <T : Enum<T>> createSimpleEnumDescriptor(serialName: String, values: Array<T>): fa3<T> {
		// No builder is attached, so names and annotations stay at their defaults.
		return fa3(serialName, values)
	}
}
