package de.talnolor.maps

/** Told when the map has moved its camera to the position a [de.talnolor.maps.component.ZoomPositionBuilder] asked for. */
fun interface MapAnimationCallback {
    fun onFinished()
}
