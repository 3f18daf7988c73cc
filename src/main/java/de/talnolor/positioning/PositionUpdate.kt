package de.talnolor.positioning

/** A new position of the device: the fix found, or none ([position] null) when no position is known. */
class PositionUpdate(@JvmField val position: GeoPositioning?)
