package talnolor

import de.talnolor.data.history.SmartLocationCandidateImpl

/**
 * switcher 0 maps TalnolorConnectionRequestParams to an overridden copy. Any other value yields the
 * candidate's location name, which may be null. A wrong T fails at the cast.
 */
class LocationOrParamsMapper<T, U>(private val switcher : Int) : Function1<T, U> {

    override fun invoke(p1: T): U {

        return if(switcher == 0) {
            // Copy that sets the first property to null and keeps all others
            (p1 as TalnolorConnectionRequestParams).copyWithOverrides(start = null) as U
        } else {
            (p1 as SmartLocationCandidateImpl).location?.name as U
        }
    }
}
