package talnolor

/** Holds the station-board flag, read and written through [StationBoardProperty]. */
class StationBoardRequestParams {
    var _reqStationBoard: Boolean = false
}
