/*
 * Variant 0 appends one byte, URL-encoded, to the target StringBuilder. Any other variant deletes
 * the entitlementContent rows whose entitlementId equals the target string, over the given SQLite
 * connection.
 */
package talnolor

import androidx.sqlite.SQLiteConnection
import java.lang.StringBuilder

class EntitlementFunction(val variant: Int, val target: Any) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        if (variant == 0) {
            with(target as StringBuilder) {
                val byte = p1 as Byte
                when {
                    // A space becomes "%20" rather than "+", and it is checked before the
                    // unreserved and safe sets.
                    byte.toInt() == 32 -> append("%20")
                    byte in UrlEncoding.unreserved -> append(byte.toInt().toChar())
                    byte in UrlEncoding.safe -> append(byte.toInt().toChar())
                    else -> append(UrlEncoding.percentEncode(byte))
                }
                return Unit
            }
        }
        with(p1 as SQLiteConnection) {
            val id = target as String
            val statement = prepare("DELETE FROM entitlementContent WHERE entitlementId = ?")
            // The finally block closes the statement even if binding or stepping throws.
            try {
                // Parameter indexes start at 1.
                statement.bindText(1, id)
                statement.step()
            } finally {
                statement.close()
            }
            return Unit
        }
    }
}
