package talnolor

/**
 * Name and version of a library the app is built with.
 */
class LibraryInfo(val name: String, val version: String)
