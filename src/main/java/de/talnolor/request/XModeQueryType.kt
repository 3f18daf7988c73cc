package de.talnolor.request

/**
 * The kind of objects a meta search of mixed-mode offers asks for, sent by its [value].
 */
@JvmInline
value class XModeQueryType(val value: String) {
    override fun toString(): String = value
}
