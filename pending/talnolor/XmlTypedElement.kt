package talnolor

import kotlinx.serialization.KSerializer
import nl.adaptivity.xmlutil.Namespace

internal class XmlTypedElement(
    override val elementTypeDescriptor: ElementTypeDescriptor,
    override val elementUseNameInfo: SerializationPolicy.ElementUseNameInfo,
    override val namespace: Namespace,
    override val serializer: KSerializer<*>?) : XmlDescriptor {

    /**
     * Always null here.
     */
    override val outputKind: OutputKind? get() = null

    override val descriptor: XmlSerialDescriptor? get() = null

    // Falls back to the current type descriptor when no serializer is given or the config has none for it.
    override fun withSerializer(config: XmlConfig, serializer: KSerializer<*>?): XmlDescriptor =
        XmlTypedElement(serializer?.let { config.lookupTypeDescriptor(namespace, it.descriptor) } ?: elementTypeDescriptor, elementUseNameInfo, namespace, serializer)
}
