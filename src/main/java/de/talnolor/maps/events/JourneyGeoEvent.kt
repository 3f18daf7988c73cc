package de.talnolor.maps.events

/**
 * A geographic event of a journey shown on the map, handed to the map's view model
 * (`MapViewModel.geoEvents`). No fields are known.
 */
class JourneyGeoEvent
