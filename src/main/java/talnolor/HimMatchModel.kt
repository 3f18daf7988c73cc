package talnolor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/* The HCI model parts of a HIM match result (HimMatchResult); their fields are not read by the app. */

/** An operator that a HIM message affects. */
@Serializable
@SerialName("de.talnolor.hci.model.HCIAffOperator")
class AffOperator

/** A region that a HIM message affects. */
@Serializable
@SerialName("de.talnolor.hci.model.HCIAffRegion")
class AffRegion

/** A route that a HIM message affects. */
@Serializable
@SerialName("de.talnolor.hci.model.HCIAffRoute")
class AffRoute

/** A line of a HIM match result. */
@Serializable
@SerialName("de.talnolor.hci.model.HCILine")
class LineItem

/** An error reported by a HIM match. */
@Serializable
@SerialName("de.talnolor.hci.model.HCIHimMatchError")
class MatchError

/** A warning reported by a HIM match. */
@Serializable
@SerialName("de.talnolor.hci.model.HCIHimMatchWarning")
class MatchWarning
