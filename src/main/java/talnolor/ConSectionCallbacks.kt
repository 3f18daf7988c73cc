package talnolor

/** Reads a section's [ConSection.isChangeRequired] for the model notes of the SBB.29 extension. */
class Sbb29Callback(private val section: ConSection) : () -> Any? {
    override fun invoke(): Any? = section.isChangeRequired
}

/** Reads a section's [ConSection.resRecommendation] for the model notes of the DB extensions. */
class DbRecommendationCallback(private val section: ConSection) : () -> Any? {
    override fun invoke(): Any? = section.resRecommendation
}

/** Reads a section's [ConSection.resState] for the model notes of the DB extensions. */
class DbStateCallback(private val section: ConSection) : () -> Any? {
    override fun invoke(): Any? = section.resState
}
