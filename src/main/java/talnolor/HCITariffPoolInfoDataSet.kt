/*
 * Serializable record of a tariff pool file. The path, supplier and validity strings must be set
 * before they are read; extraInfo and version may stay null.
 */
package talnolor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("de.talnolor.hci.model.HCITariffPoolInfoDataSet")
class HCITariffPoolInfoDataSet {
    lateinit var filePath: String
    lateinit var supplier: String
    lateinit var validFrom: String
    lateinit var validTo: String
    var extraInfo: String? = null
    var version: String? = null
}
