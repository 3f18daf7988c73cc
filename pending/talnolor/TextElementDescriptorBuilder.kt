/*
 * Declares two elements on the given builder: a string named text and a contextual descriptor
 * named element.
 */
package talnolor

class TextElementDescriptorBuilder :
    (ClassSerialDescriptorBuilder) -> Unit {

    override fun invoke(p1: ClassSerialDescriptorBuilder) {
        p1.element("text", StringSerializer.descriptor)
        p1.element("element", buildSerialDescriptor("element", SerialKind.CONTEXTUAL,
            builder = ElementDescriptorBuilder()))
    }
}
