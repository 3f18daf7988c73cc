package de.talnolor.model

/** The stops of a journey, by the index that picks a start or target among them. */
class Sections(@JvmField val entries: List<TariffFare>)
