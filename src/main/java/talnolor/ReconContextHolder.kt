package talnolor

/** Holds a trip's reconstruction context, read and written through [TrfCtxReconProperty]. */
class ReconContextHolder {
    var _trfCtxRecon: String? = null
}
