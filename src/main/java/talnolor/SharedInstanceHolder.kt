/*
 * Holds one SharedInstance, created lazily on first access to sharedInstance.value.
 */
package talnolor

class SharedInstanceHolder {
    companion object {
        val sharedInstance = lazy { SharedInstance() }
    }
}
