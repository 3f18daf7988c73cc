package talnolor

import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder

/**
 * Adds the "type" and "value" elements to a serial descriptor.
 */
class TypeValueDescriptor : Function1<ClassSerialDescriptorBuilder, Unit> {
    override fun invoke(`$this$buildSerialDescriptor`: ClassSerialDescriptorBuilder) {
        // Element order and names define the serial form; both must match the serializer's reads
        // and writes.
        `$this$buildSerialDescriptor`.element("type", String.serializer().descriptor)
        `$this$buildSerialDescriptor`.element("value", AnyValueSerializer.descriptor)
    }
}
