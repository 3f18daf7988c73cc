/*
 * A Ktor Headers object with no entries: names and entries are empty sets, get and getAll return
 * null for every name, and toString prints "Headers []".
 */
package talnolor

import io.ktor.http.Headers

object EmptyHeaders: Headers {
    override val caseInsensitiveName: Boolean get() = true

    override fun names(): Set<String> = emptySet()

    override fun entries(): Set<Map.Entry<String, List<String>>> {
        return emptySet()
    }

    override fun isEmpty(): Boolean {
        return true
    }

    override fun get(name: String): String? {
        return getAll(name)?.getOrNull(0)
    }

    override fun getAll(name: String): List<String>? {
        return null
    }

    override fun toString(): String {
        return "Headers ${entries()}"
    }
}
