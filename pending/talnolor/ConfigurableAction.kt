/*
 * Acts as a two-argument callback whose behaviour depends on kind. Kind 0 takes a map location and
 * a flag. It either shows the QR scanner permission dialog or selects the location in the map view
 * model. Every other kind passes one header name and its values to a string callback.
 */
package talnolor

import de.talnolor.model.Location2
import io.ktor.client.engine.UtilsKt

class ConfigurableAction(val kind: Int, val payload: Any?) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val location = p1 as Location2
                val isForwardInput = p2 as Boolean
                val provider = payload as MapScreenFragment
                when {
                    // When the flag is true, the location is ignored.
                    isForwardInput -> QrCodeScannerPermissionDialog().show(provider.childFragmentManager, "de.talnolor.map.screen.QrCodeScannerPermissionDialog")
                    else -> provider.getMapViewModel().select(location, true)
                }
            }

            else -> {
                val key = p1 as String
                val values = p2 as List<String>
                // Content length and type are not forwarded
                if ("Content-Length" != key && "Content-Type" != key) {
                    val callback = payload as Function2<String, String, Unit>
                    when {
                        // Names contained in UtilsKt.a get one callback per value. Other names get
                        // one joined value, using "; " for Cookie and "," otherwise, so [a, b]
                        // becomes "a,b".
                        UtilsKt.a.contains(key) -> {
                            for (value in values) {
                                callback.invoke(key, value)
                            }
                        }

                        else -> {
                            callback.invoke(
                                key,
                                CollectionsUtils.joinToString(values, if ("Cookie" == key) "; " else ",", null, null, null, 62)
                            )
                        }
                    }
                }
            }
        }
        return Unit
    }
}
