package talnolor

import android.os.RemoteException

/** The remote side of a shape drawn by the map SDK; [ShapeComponentImpl] removes the shape through its [delegate]. */
class RemoteShape(@JvmField val delegate: ShapeDelegate)

/** A call into the map SDK's process for one shape; each call can fail with a [RemoteException]. */
interface ShapeDelegate {
    /** Takes the shape off the map. */
    @Throws(RemoteException::class)
    fun remove()
}
