package de.talnolor.cloud.model

import kotlinx.serialization.Serializable

/**
 * The data every cloud request carries about the app and the device; the cloud client fills it in
 * before it sends a request.
 */
@Serializable
abstract class BaseRequestData {
    var swVersion: String? = null
    var dId: String? = null
    var interVersion: Int = 0
    var swName: String? = null
    var platform: String? = null
}
