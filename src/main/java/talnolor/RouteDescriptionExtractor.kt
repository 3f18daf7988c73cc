/*
 * Maps request params to the target location's name, passing a missing location or name through
 * nullToEmpty.
 */
package talnolor

import de.talnolor.utils.TalnolorTextUtils

class RouteDescriptionExtractor : (TalnolorRequestParams) -> CharSequence {

    override fun invoke(talnolorRequestParams: TalnolorRequestParams): CharSequence {
        return TalnolorTextUtils.nullToEmpty(talnolorRequestParams.targetLocation?.name)
    }
}
