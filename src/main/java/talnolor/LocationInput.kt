package talnolor

/**
 * Where a location search by position looks: an area ([LocationGeoPosSearchAreaBoundingBox]) or
 * the surroundings of a location ([ChannelRequest]).
 */
interface LocationInput
