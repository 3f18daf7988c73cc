/*
 * Exposes the _getLineXml property of a LineXmlOptions receiver as a bound mutable property
 * reference, reading and writing through casts.
 */
package talnolor

import kotlin.jvm.internal.MutablePropertyReference0Impl

class LineXmlPropertyReference(receiver: LineXmlOptions) : MutablePropertyReference0Impl(
    receiver,
    LineXmlOptions::class.java,
    "_getLineXml",
    "get_getLineXml()Z",
    0
) {
    override fun get(): Any? {
        return (this.receiver as LineXmlOptions)._getLineXml
    }

    override fun set(value: Any?) {
        (this.receiver as LineXmlOptions)._getLineXml = value as Boolean?
    }
}
