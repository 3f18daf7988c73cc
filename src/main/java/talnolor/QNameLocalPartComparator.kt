package talnolor

import javax.xml.namespace.QName

/**
 * Compares QNames by their local part
 */
class QNameLocalPartComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        // Namespaces are ignored, so names differing only in namespace compare as equal; a
        // non-QName argument throws ClassCastException.
        return compareValues((o1 as QName).localPart, (o2 as QName).localPart)
    }
}
