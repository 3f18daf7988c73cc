package talnolor

class ConnectionUpdateLambda(
    private val map: MapData,
    private val clock: Clock
) : (MapView) -> Unit {
    override fun invoke(proxy: MapView) {
        // The clock is read on each call, so every update uses the current time.
        val now = clock.now()
        MapUpdater.update(proxy, map, now)
    }

}
