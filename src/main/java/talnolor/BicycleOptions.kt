package talnolor

/** Holds the bicycle option, read and written through [FieldPropertyAccessor]. */
class BicycleOptions {
    var _fahrrad: Boolean? = null
}
