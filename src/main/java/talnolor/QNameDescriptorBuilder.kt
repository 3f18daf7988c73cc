/*
 * Builds a serial descriptor with three string elements, namespace, localPart and prefix, in that
 * order; only localPart is required.
 */
package talnolor

import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder

class QNameDescriptorBuilder : Function1<ClassSerialDescriptorBuilder, Unit> {
    override fun invoke(d: ClassSerialDescriptorBuilder) {
        val stringDesc = String.serializer().descriptor
        d.element("namespace", stringDesc, isOptional = true)
        d.element("localPart", stringDesc)
        d.element("prefix", stringDesc, isOptional = true)
    }
}
