package talnolor

/**
 * Adds the "type" and "value" elements to a serial descriptor.
 */
class TypeValueDescriptor : Function1<DescriptorBuilder, Unit> {
    override fun invoke(`$this$buildSerialDescriptor`: DescriptorBuilder) {
        // Element order and names define the serial form; both must match the serializer's reads
        // and writes.
        `$this$buildSerialDescriptor`.element("type", TextSerializer.descriptor)
        `$this$buildSerialDescriptor`.element("value", ValueSerializer.descriptor)
    }
}
