/*
 * Picks a cast by mode: 0 demands an HTTPS connection and returns Unit, 1 returns an Int, other
 * modes a String; wrong types throw.
 */
package talnolor

import javax.net.ssl.HttpsURLConnection

class ValueMapper(val mode: Int) : Function1<Any?, Any?> {
  override fun invoke(status: Any?): Any? {
    return when (mode) {
      0 -> {
        status as HttpsURLConnection
        Unit
      }
      1 -> {
        val integer = status as Int
        integer
      }
      else -> {
        (status as CharSequence).toString()
      }
    }
  }
}
