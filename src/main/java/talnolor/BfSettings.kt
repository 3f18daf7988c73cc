package talnolor

/**
 * Holds the bfAndroidStart and bfIOSEnd settings, read and written through
 * [BfAndroidStartReference], [MutableFieldReference] and [SegmentPropertyReference].
 */
class BfSettings {
    var _bfAndroidStart: String? = null
    var _bfIOSEnd: String? = null
}
