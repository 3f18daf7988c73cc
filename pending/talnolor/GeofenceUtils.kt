/*
 * Holds a nullable composition local and checks a registrar's subselections for a key, false when
 * null.
 */
package talnolor

import androidx.compose.runtime.compositionLocalOf

object GeofenceUtils {

    val geofenceLazy = compositionLocalOf<SelectionRegistrar?> { null }

    fun isInGeofence(geofence: SelectionRegistrar, time: Long): Boolean = geofence.subselections?.containsKey(time) ?: false


}
