package talnolor

class NullableSerializer<T>(@JvmField val serializer: b27<T>) : b27<T> {
	override val descriptor: l8b = m8b(serializer.descriptor)

	override fun deserialize(decoder: ee2): T {
		return if (decoder.S()) decoder.m0(serializer) else decoder.H() as T
	}


	public operator override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other == null || this.javaClass !== other.javaClass) return false
		// Equal wrapped serializers make the wrappers equal and hash alike.
		if (this.serializer != (other as NullableSerializer<*>).serializer) return false
		return true
	}


	public override fun hashCode(): Int {
		return serializer.hashCode()
	}

	override fun serialize(encoder: f63, value: T) {
		// A non-null value goes through the wrapped serializer after K(); null takes only i().
		if (value != null) {
			encoder.K()
			encoder.E(this.serializer, value)
		} else {
			encoder.i()
		}
	}
}
