/*
 * Extracts the start location's name from the request parameters and passes it through
 * TalnolorTextUtils.nullToEmpty.
 */
package talnolor

import de.talnolor.utils.TalnolorTextUtils

class LocationNameExtractor : (TalnolorRequestParams) -> CharSequence {
    override fun invoke(it: TalnolorRequestParams): CharSequence {
        val startLocation = it.start
        return TalnolorTextUtils.nullToEmpty(startLocation?.name)
    }
}
