/*
 * Wraps an optional NetworkRequest so that equality and hashing follow the wrapped request; two
 * wrappers around null are equal, and a null request hashes to 0.
 */
package talnolor

import android.net.NetworkRequest
import androidx.work.Logger as WorkLogger

data class NetworkRequestCompat(
   val wrapped: NetworkRequest? = null
) {
   override fun equals(other: Any?): Boolean {
      if (this === other) {
         return true
      }
      if (other !is NetworkRequestCompat) {
         return false
      }
      return this.wrapped == other.wrapped
   }

   override fun hashCode(): Int {
      wrapped?.hashCode()?.let { return it } ?: return 0
   }

   companion object {
      val TAG: String = WorkLogger.tagWithPrefix("NetworkRequestCompat")
   }
}
