/*
 * Chooses the error to report. When mustExist is true there is none; otherwise it is the given
 * error, or RESPONSE_EMPTY when the response is null or empty.
 */
package talnolor

class ResponseSelector : Function3<TileError?, Boolean?, List<*>?, TileError?> {
	override fun invoke(error: TileError?, mustExist: Boolean?, response: List<*>?): TileError? {
		if (mustExist == true) return null
		val err = error ?: if (response.isNullOrEmpty()) {
			TileError(TileError.TileErrorKind.RESPONSE_EMPTY, null, "")
		} else {
			return null
		}
		return err
	}
}
