package talnolor

/** The filter ids on the way from the root filter to the one being resolved. */
object FidPath {
    /** The path [path] followed by [fid]. */
    fun extend(path: Set<String>, fid: String): Set<String> = path + fid
}
