package de.talnolor.model

import kotlinx.serialization.Serializable

/**
 * One run of a line: its name, the line it runs as ([product]), where it comes from, where it
 * goes (its direction) and the stops it calls at; on a board, whether it runs ([problemState]) and
 * the direction shown for a departure ([newDirection]); the [handle] that names it to the server, when known;
 * once its whole run is loaded, the [details] of that run; the addresses of images of it ([imageUrls]); the journeys that can be taken instead ([alternatives]).
 */
@Serializable
data class Journey(
    val name: String = "",
    val product: LocationLine = LocationLine(name, null, Product.NONE, Icon2()),
    val direction: String? = null,
    val origin: String? = null,
    val destination: String? = null,
    val stops: List<TariffFare> = emptyList(),
    val problemState: ProblemState = ProblemState.NO_INFO,
    val newDirection: String? = null,
    val handle: JourneyHandle? = null,
    val details: JourneyDetails? = null,
    val imageUrls: List<String> = emptyList(),
    val alternatives: JourneyAlternatives? = null,
) {
    /** The style the journey's line is drawn with: its [styledLine]. */
    val lineStyle: StyledLine
        get() = styledLine

    /** What is told about the journey besides its stops: the category of the line it runs as. */
    val attributes: JourneyAttributes
        get() = JourneyAttributes(product.type)

    /**
     * The stops of the run with the day their times are on; null while no stops are known.
     */
    val stopSequence: StopSequence?
        get() = if (stops.isEmpty()) null else StopSequence(stops, details?.date)

    /**
     * The line this journey is drawn with. A journey carries no line style of its own, so the line falls back to
     * the colours of its product's icon.
     */
    val styledLine: StyledLine
        get() = StyledLine(isFallbackNeeded = true)

    /** Whether the journey's run can be shown: it has stops or a handle to load them with. */
    val canShow: Boolean
        get() = stops.isNotEmpty() || handle != null

    /** The journey's stops as the entries a section index (push start or target) points into. */
    val sections: Sections
        get() = Sections(stops)

    companion object {
        /** A journey without name and stops. */
        @JvmStatic
        fun empty(): Journey = Journey()
    }
}
