/*
 * Lets a caller advance one event, inspect its type, and have the following next() return that
 * same event instead of advancing again. The peeking flag ties the members together: peekNext sets
 * it after advancing the inner reader, and next clears it and replays the inner reader's current
 * event. While it is set, most state getters throw. isStarted, depth and hasNext instead answer as
 * if the peeked event had not yet been reached. namespaceContext, r1, b0 and close delegate
 * regardless of the flag.
 */
package talnolor

import nl.adaptivity.xmlutil.EventType
import nl.adaptivity.xmlutil.Namespace
import nl.adaptivity.xmlutil.XmlReader

/**
 * Reader wrapper that can look one event ahead. While an event is being peeked,
 * most state getters refuse to answer.
 */
class PeekingXmlReader(
    private val reader: XmlReader,
) : PeekableReader {

    /**
     * True from startPeek or a successful peekNext until the next call to next(); while true, the
     * inner reader is already on the peeked event.
     */
    private var peeking: Boolean = false

    /**
     * Guarded like the other getters, because while peeking the inner reader describes the peeked
     * event, not the one the caller last consumed.
     */
    override val namespaceURI: String
        get() {
            if (peeking) {
                throw IllegalStateException("Attempting to read state in peeking mode")
            }
            return reader.namespaceURI
        }

    override val localName: String
        get() {
            if (peeking) {
                throw IllegalStateException("Attempting to read state in peeking mode")
            }
            return reader.localName
        }

    override fun r1(): XmlReader.b = reader.r1()

    override val prefix: String
        get() {
            if (peeking) {
                throw IllegalStateException("Attempting to read state in peeking mode")
            }
            return reader.prefix
        }

    /**
     * While peeking, reports false only if the peeked event is START_DOCUMENT itself, since the
     * caller has not consumed it yet.
     */
    override val isStarted: Boolean
        get() {
            if (peeking) {
                return reader.eventType != EventType.START_DOCUMENT
            }
            return reader.isStarted
        }

    override fun b0(): String? = reader.b0()

    override val standalone: Boolean?
        get() {
            if (peeking) {
                throw IllegalStateException("Attempting to read state in peeking mode")
            }
            return reader.standalone
        }

    override val namespaceDecls: List<Namespace>
        get() {
            if (peeking) {
                throw IllegalStateException("Attempting to read state in peeking mode")
            }
            return reader.namespaceDecls
        }

    /**
     * Not guarded, so while peeking it reflects the inner reader's position, that is, the peeked
     * event.
     */
    override val namespaceContext: ReaderNamespaceContext
        get() = reader.namespaceContext

    override val eventType: EventType
        get() {
            if (peeking) {
                throw IllegalStateException("Attempting to read state in peeking mode")
            }
            return reader.eventType
        }

    /**
     * Replays the peeked event without advancing, so peekNext followed by next yields the same
     * EventType exactly once.
     */
    override fun next(): EventType {
        if (peeking) {
            peeking = false
            return reader.eventType
        }
        return reader.next()
    }

    override fun close() {
        reader.close()
    }

    /**
     * While peeking, the peeked event is still pending, so this is true even if the inner reader
     * is exhausted.
     */
    override fun hasNext(): Boolean = peeking || reader.hasNext()

    override fun remove() {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

    override fun r0(): String? {
        if (peeking) {
            throw IllegalStateException("Attempting to read state in peeking mode")
        }
        return reader.r0()
    }

    override fun A0(i: Int): String? {
        if (peeking) {
            throw IllegalStateException("Attempting to read state in peeking mode")
        }
        return reader.A0(i)
    }

    /**
     * When the peeked event is START_ELEMENT, the inner reader already counts the new element's
     * level, so one is subtracted, for example inner depth 3 is reported as 2; any other peeked
     * event passes the depth through.
     */
    override val depth: Int
        get() {
            if (peeking) {
                val et = reader.eventType
                return if (et == EventType.START_ELEMENT) {
                    reader.depth - 1
                } else {
                    reader.depth
                }
            }
            return reader.depth
        }

    override fun M1(): String? {
        if (peeking) {
            throw IllegalStateException("Attempting to read state in peeking mode")
        }
        return reader.M1()
    }

    override fun J1(): String? {
        if (peeking) {
            throw IllegalStateException("Attempting to read state in peeking mode")
        }
        return reader.J1()
    }

    override fun y0(i: Int): String? {
        if (peeking) {
            throw IllegalStateException("Attempting to read state in peeking mode")
        }
        return reader.y0(i)
    }

    override val attributeCount: Int
        get() {
            if (peeking) {
                throw IllegalStateException("Attempting to read state in peeking mode")
            }
            return reader.attributeCount
        }

    override fun Q0(): String? {
        if (peeking) {
            throw IllegalStateException("Attempting to read state in peeking mode")
        }
        return reader.Q0()
    }

    override fun b(): String? {
        if (peeking) {
            throw IllegalStateException("Attempting to read state in peeking mode")
        }
        return reader.b()
    }

    override fun y(i: Int): String? {
        if (peeking) {
            throw IllegalStateException("Attempting to read state in peeking mode")
        }
        return reader.y(i)
    }

    override fun getAttributeValue(namespace: String?, localName: String): String? {
        if (peeking) {
            throw IllegalStateException("Attempting to read state in peeking mode")
        }
        return reader.getAttributeValue(namespace, localName)
    }

    override fun d0(i: Int): String? {
        if (peeking) {
            throw IllegalStateException("Attempting to read state in peeking mode")
        }
        return reader.d0(i)
    }

    /**
     * Marks the current inner event as peeked without advancing, so the next next() returns it
     * again; calling it while already peeking throws.
     */
    fun startPeek() {
        if (peeking) {
            throw IllegalStateException("Attempting to read state in peeking mode")
        }
        peeking = true
    }

    /**
     * While already peeking, it returns the same type again without advancing. Otherwise it
     * advances the inner reader, and null means there is no further event; in that case the flag
     * stays clear.
     */
    fun peekNext(): EventType? {
        if (peeking) {
            return reader.eventType
        }
        if (!reader.hasNext()) return null
        peeking = true
        return reader.next()
    }

    /**
     * The prefix shows which mode the wrapper is in.
     */
    override fun toString(): String = if (peeking) "PEEKING[$reader]" else "DIRECT[$reader]"
}
