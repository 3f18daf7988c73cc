package de.talnolor.model

/** A section with a street route (walk, bike, car) and that route's ascent and descent. */
interface GisConSection {
    val route: GisRoute
}

class GisRoute(val altitudeInfo: AltitudeInfo)

class AltitudeInfo(val ascent: Number?, val descent: Number?)
