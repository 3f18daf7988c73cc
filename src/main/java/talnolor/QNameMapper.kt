/*
 * Ignores the index and the entry's value, and puts the key in the local-part slot of
 * QName(namespaceURI, localPart).
 */
package talnolor

import javax.xml.namespace.QName

class QNameMapper: Function3<Int, String, MutableMap.MutableEntry<String, *>, QName> {
    override fun invoke(index: Int, ns: String, entry: MutableMap.MutableEntry<String, *>): QName {
        val prefix = entry.key
        return QName(ns, prefix)
    }
}
