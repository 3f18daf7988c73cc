/*
 * Holds eco-calculation parameters that kotlinx.serialization reads and writes as one object under
 * a fixed model name. Seven settings keep their value in a backing field that carries the wire
 * name and are exposed through a public property delegated to that field, so callers and the
 * serializer share one stored value. The init block then passes each of those seven delegated
 * properties, with its declared default, to HciVersionCompat.setForVersions along with a list of
 * version identifiers.
 */
package talnolor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Serialized under the model name "de.talnolor.hci.model.HCIEcoParams" rather than the Kotlin class
 * name, so renaming this class does not change the wire format.
 */
@Serializable
@SerialName("de.talnolor.hci.model.HCIEcoParams")
class EcoParams() {

    /**
     * The serialization plugin writes only properties that have backing fields, so this field, not
     * the delegated airFleet below, carries the value on the wire as "airFleet".
     */
    @SerialName("airFleet") private var _airFleet: AirFleetType = AirFleetType.AVG;

    var airFleet: AirFleetType by this::_airFleet;

    @SerialName("car") var carEnabled: Boolean = true;

    @SerialName("elSrc") private var _elSrc: ElectricitySource = ElectricitySource.STD;

    var elSrc: ElectricitySource by this::_elSrc;

    @SerialName("euroNorm") private var _euroNorm: EuroNorm = EuroNorm.AVG;

    var euroNorm: EuroNorm by this::_euroNorm;

    @SerialName("flt") var fltEnabled: Boolean = true;

    /**
     * Fields without SerialName, such as this one, are written under their Kotlin property name.
     */
    var fltFeed: FeedType = FeedType.BOTH;

    var fltLoad: LoadType = LoadType.AVG;

    @SerialName("fuelType") private var _fuelType: FuelType = FuelType.AVG;

    var fuelType: FuelType by this::_fuelType;

    @SerialName("load") private var _load: LoadLevel = LoadLevel.AVG;

    var load: LoadLevel by this::_load;

    /**
     * The only nullable setting: when absent from the input it decodes to null.
     */
    var mileage: Int? = null;

    var multiplier: Double = 1.0;

    @SerialName("optCarST") var optCarStEnabled: Boolean = false;

    var ptLoad: PtLoadLevel = PtLoadLevel.AVG;

    @SerialName("relConsumption") var _relConsumption: Int = 100;

    var relConsumption: Int by this::_relConsumption;

    @SerialName("relVhclWeight") private var _relVhclWeight: Int = 100;

    var relVhclWeight: Int by this::_relVhclWeight;

    var vhclCls: VehicleClass = VehicleClass.MEDIUM;

    var vhclEng: VehicleEngine = VehicleEngine.GAS_CONV;

    var vhclLoad: VehicleLoadLevel = VehicleLoadLevel.AVG;

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so every backing
     * field is already set when its reference is passed here, and each call repeats that field's
     * declared default.
     */
    init {
        HciVersionCompat.setForVersions(this::airFleet, AirFleetType.AVG, "NSB.1");
        HciVersionCompat.setForVersions(this::elSrc, ElectricitySource.STD, "NSB.1");
        // euroNorm, fuelType, load and the two relative values share this one version list, which
        // differs from the one used for airFleet and elSrc.
        HciVersionCompat.setForVersions(this::euroNorm, EuroNorm.AVG, "SBB.10", "SBB.11", "SBB.12", "SBB.13", "SBB.14", "SBB.15", "SBB.16", "SBB.17", "SBB.18", "SBB.19", "SBB.20", "SBB.21", "SBB.22", "SBB.23", "SBB.24", "SBB.25", "SBB.26", "SBB.27", "SBB.28", "SBB.29", "SBB.30", "SBB.31", "SBB.32", "SBB.33", "SBB.34");
        HciVersionCompat.setForVersions(this::fuelType, FuelType.AVG, "SBB.10", "SBB.11", "SBB.12", "SBB.13", "SBB.14", "SBB.15", "SBB.16", "SBB.17", "SBB.18", "SBB.19", "SBB.20", "SBB.21", "SBB.22", "SBB.23", "SBB.24", "SBB.25", "SBB.26", "SBB.27", "SBB.28", "SBB.29", "SBB.30", "SBB.31", "SBB.32", "SBB.33", "SBB.34");
        HciVersionCompat.setForVersions(this::load, LoadLevel.AVG, "SBB.10", "SBB.11", "SBB.12", "SBB.13", "SBB.14", "SBB.15", "SBB.16", "SBB.17", "SBB.18", "SBB.19", "SBB.20", "SBB.21", "SBB.22", "SBB.23", "SBB.24", "SBB.25", "SBB.26", "SBB.27", "SBB.28", "SBB.29", "SBB.30", "SBB.31", "SBB.32", "SBB.33", "SBB.34");
        HciVersionCompat.setForVersions(this::relConsumption, 100, "SBB.10", "SBB.11", "SBB.12", "SBB.13", "SBB.14", "SBB.15", "SBB.16", "SBB.17", "SBB.18", "SBB.19", "SBB.20", "SBB.21", "SBB.22", "SBB.23", "SBB.24", "SBB.25", "SBB.26", "SBB.27", "SBB.28", "SBB.29", "SBB.30", "SBB.31", "SBB.32", "SBB.33", "SBB.34");
        HciVersionCompat.setForVersions(this::relVhclWeight, 100, "SBB.10", "SBB.11", "SBB.12", "SBB.13", "SBB.14", "SBB.15", "SBB.16", "SBB.17", "SBB.18", "SBB.19", "SBB.20", "SBB.21", "SBB.22", "SBB.23", "SBB.24", "SBB.25", "SBB.26", "SBB.27", "SBB.28", "SBB.29", "SBB.30", "SBB.31", "SBB.32", "SBB.33", "SBB.34");
    }

    companion object;
}
