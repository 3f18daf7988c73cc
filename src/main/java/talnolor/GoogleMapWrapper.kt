package talnolor

/** The ready map that a [GoogleMapRunner] hands to its posted blocks. */
class GoogleMapWrapper : ResultEvent
