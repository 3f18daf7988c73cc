/*
 * Holds one header value with its parameters and derives a quality weight from the q parameter.
 * Equality, hashing and text form use only value and params.
 */
package talnolor

import io.ktor.http.HeaderValueParam as HeaderParam

class HeaderValue(
    val value: String,
    val params: List<HeaderParam>
) {
    /**
     * Only the first q parameter counts. A missing, unparsable or out-of-range one (q=1.5 or
     * q=abc) gives 1.0, while q=0.3 stays 0.3.
     */
    val quality: Double = params.firstOrNull { it.name == "q" }?.value?.toDoubleOrNull().let {
        if (it != null && it >= 0.0 && it <= 1.0) {
            it
        } else 1.0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HeaderValue) return false

        if (value != other.value) return false
        if (params != other.params) return false

        return true
    }

    override fun hashCode(): Int {
        var result = value.hashCode()
        result = 31 * result + params.hashCode()
        return result
    }

    override fun toString(): String {
        return "HeaderValue(value=$value, params=$params)"
    }
}
