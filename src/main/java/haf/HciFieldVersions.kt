package haf

import android.util.Log
import kotlin.reflect.KProperty0

/**
 * Notes the fields of the HCI model that only some server model versions send, with those
 * versions, in the verbose debug log.
 */
object HciFieldVersions {
    fun register(field: KProperty0<*>, vararg versions: String) {
        Log.v("HciFieldVersions", "${field.name} is sent by ${versions.joinToString()}")
    }
}
