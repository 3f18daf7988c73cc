/*
 * Resolves an XML streaming factory once, on the first resolveFactory call, and stores it in a
 * shared field that later calls return directly.
 */
package talnolor

import java.io.Reader
import java.util.ServiceConfigurationError
import java.util.ServiceLoader

/**
 * Finds the [XmlStreamingFactory] to use: first through [ServiceLoader], then the StAX and
 * Android factories by class name, and finally [DefaultStreamingFactory]. The result is cached.
 */
@SerializerMarker
object XmlStreamingFactoryProvider : XmlStreamingBase() {

    /**
     * Volatile so a factory written by one thread is seen by others; there is no lock, so
     * concurrent first calls may each resolve one and the last write wins.
     */
    @JvmField
    @Volatile
    var cachedFactory: XmlStreamingFactory? = null

    @JvmStatic
    fun resolveFactory(): XmlStreamingFactory {
        cachedFactory?.let { return it }
        val factory = try {
            val serviceLoader = ServiceLoader.load(XmlStreamingFactory::class.java, XmlStreamingFactory::class.java.classLoader)
            serviceLoader.firstOrNull()
        } catch (e: ServiceConfigurationError) {
            // A broken service configuration counts as no provider, so the lookup falls through to
            // the class-name attempts.
            null
        } ?: try {
            // Only ClassNotFoundException falls through here; other reflection errors, such as a
            // missing no-argument constructor, reach the caller.
            Class.forName("nl.adaptivity.xmlutil.StAXStreamingFactory")
                .getConstructor()
                .newInstance() as XmlStreamingFactory
        } catch (e: ClassNotFoundException) {
            null
        } ?: try {
            Class.forName("nl.adaptivity.xmlutil.AndroidStreamingFactory")
                .getConstructor()
                .newInstance() as XmlStreamingFactory
        } catch (e: ClassNotFoundException) {
            null
        } ?: DefaultStreamingFactory()
        cachedFactory = factory
        return factory
    }

    class DefaultStreamingFactory : XmlStreamingFactory {
        override fun newReader(reader: Reader): GenericXmlReader = GenericXmlReader(reader)

        override fun newWriter(writer: TextAppendable, repairNamespaces: Boolean, xmlDeclMode: XmlDeclMode): GenericXmlWriter =
            GenericXmlWriter(writer, repairNamespaces, xmlDeclMode)
    }
}
