/*
 * Null checks that throw IllegalDataException with a lazily built message, plus a test of whether
 * an ExternalLink has a type that TariffLinkUtils accepts.
 */
package talnolor

import de.talnolor.tariff.ExternalLink

fun requireNonNull(value: Any?, lazyMessage: () -> Any?) {
    if (value == null) {
        // The message must be a String, because any other result fails the cast.
        throw IllegalDataException(lazyMessage() as String, null)
    }
}

fun Any?.requireNonNullValue() {
    requireNonNull(this, LazyMessageLambda(1))
}

fun ExternalLink?.hasValidType(): Boolean {
    if (this != null) {
        val type = this.type
        if (type != null && TariffLinkUtils.isValidType(type)) {
            return true
        }
    }
    return false
}
