/*
 * Shared, lazyVar-backed slot for a foreground info factory, initially null.
 */
package talnolor

object ForegroundInfoHolder {
    @JvmField
    val foregroundInfoFactory = lazyVar<ForegroundInfoFactory?> { null }
}
