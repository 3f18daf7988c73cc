package talnolor

/** Settings with the real-train-name flag that [ReferenceProperty] reads and writes. */
class RealTrainnameSettings {
    var _realTrainname: Boolean? = null
}
