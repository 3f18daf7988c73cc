package talnolor

import kotlinx.serialization.Serializable

/** Settings of a web-view menu entry; no file reads their fields. */
@Serializable
class WebViewParams

/** Settings of a "more" menu entry; no file reads their fields. */
@Serializable
class MoreConfig
