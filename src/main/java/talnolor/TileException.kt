package talnolor

/**
 * A failure to load tiles, carrying its [error].
 */
class TileException(val error: TileError) : Exception(error.message, error.cause) {
    constructor(kind: TileError.TileErrorKind, cause: Throwable?) : this(TileError(kind, cause))
}
