package de.talnolor.maps.marker

/** Ties a map shape component to the map view type T that draws it. */
interface MapShapeWrapper<T> {
    val mapObjectComponent: MapShapeComponent
}
