package talnolor

import de.talnolor.maps.data.MapData

/** What the map shows at one moment: the locations of all its map objects, as one [MapData]. */
class MapSnapshot(@JvmField val locationSource: MapData)
