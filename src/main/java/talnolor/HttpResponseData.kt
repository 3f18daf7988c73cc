/*
 * Holds an HTTP response's URL, headers and body. The header map is stored as passed in.
 */
package talnolor

public class HttpResponseData {
   public val url : String?
   public val responseHeaders : LinkedHashMap<String, String>
   public val body : ByteArray

   constructor(url: String?, headers: LinkedHashMap<String, String>, body: ByteArray) {
      this.url = url
      this.responseHeaders = headers
      this.body = body
   }
}
