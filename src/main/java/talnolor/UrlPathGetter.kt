package talnolor

import io.ktor.http.Url as ParsedUrl

class UrlPathGetter(val url: ParsedUrl) :
    Function0<String> {
  public override fun invoke(): String {
    // the path starts at the first '/' after "<scheme>://"
    val pathStart: Int = url.toString().indexOf('/', url.protocol.name.length + 3)
    // A URL without a path gives an empty string.
    if (pathStart == -1) {
      return ""
    }
    val urlString: String = url.toString()
    val pathEnd: Int = urlString.indexOf('#', pathStart)
    // The fragment after '#' is dropped; a query string stays part of the result.
    if (pathEnd == -1) {
      return urlString.substring(pathStart)
    }
    return urlString.substring(pathStart, pathEnd)
  }
}
