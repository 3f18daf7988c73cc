/*
 * Maps request parameters to the target location's name, handing a null location or name to
 * nullToEmpty.
 */
package talnolor

import de.talnolor.utils.TalnolorTextUtils

class NameTextExtractor : Function1<TalnolorRequestParams, CharSequence> {
    override fun invoke(params: TalnolorRequestParams): CharSequence {
        val location = params.targetLocation
        val name = location?.name
        return TalnolorTextUtils.nullToEmpty(name)
    }
}
