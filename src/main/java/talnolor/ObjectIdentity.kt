/*
 * Formats an object as its class name, then @, then its identity hash in hex, zero-padded to at
 * least seven digits.
 */
package talnolor

object ObjectIdentity {

    @JvmStatic
    fun describeIdentity(o: Any): String {
        // Anonymous classes have an empty simple name, so their binary name is used instead.
        val className = if (o::class.java.isAnonymousClass) o::class.java.name else o::class.java.simpleName
        val hash = System.identityHashCode(o)
        // For example, a hash of 0x1a2b on class Foo gives "Foo@0001a2b".
        return String.format("%s@%07x", className, hash)
    }
}
