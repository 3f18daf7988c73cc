package talnolor

import kotlinx.serialization.Serializable

/** An entry of HimMatchJourney.himL; no caller reads its fields. */
@Serializable
class HimRef

/** An entry of HimMatchJourney.matchSectL; no caller reads its fields. */
@Serializable
class MatchSection
