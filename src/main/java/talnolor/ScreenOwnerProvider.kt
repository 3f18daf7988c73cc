/*
 * Function object returning the wrapped fragment itself on every invocation.
 */
package talnolor

internal class ScreenOwnerProvider(val screenOwner: MapScreenFragment) : () -> Any {
    override fun invoke(): Any {
        return screenOwner
    }
}
