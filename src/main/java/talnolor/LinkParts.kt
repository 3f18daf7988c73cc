package talnolor

import kotlinx.serialization.Serializable

/** Parts of a service [Link] that no caller reads: a request header, the link's status, its icon. */
@Serializable
class LinkHeader

@Serializable
class LinkStatus

@Serializable
class LinkIcon
