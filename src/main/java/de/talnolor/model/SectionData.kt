package de.talnolor.model

/** What a section offers a partial search from its arrival and its departure (its stops; a walk none). */
class SectionData(val arrivalInfo: TariffFare?, val departureInfo: TariffFare?)

/** A route's climb and descent and its highest and lowest points, in metres. */
class AltitudeData(val positive: Int? = null, val negative: Int? = null, val maximum: Int? = null, val minimum: Int? = null)
