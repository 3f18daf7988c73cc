/*
 * Mutable property reference that reads and writes a LineXmlHolder's _lineXml field through get
 * and set.
 */
package talnolor

import kotlin.jvm.internal.MutablePropertyReference0Impl

class LineXmlProperty(holder: LineXmlHolder) : MutablePropertyReference0Impl(
    holder,
    LineXmlHolder::class.java,
    "_lineXml",
    "get_lineXml()Ljava/lang/String;",
    0
) {
    override fun get(): Any? {
        return (receiver as LineXmlHolder)._lineXml
    }

    override fun set(value: Any?) {
        (receiver as LineXmlHolder)._lineXml = value as String?
    }
}
