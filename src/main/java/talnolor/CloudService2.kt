/*
 * Sends JSON requests to a cloud host read from AppConfig and decodes the JSON reply. Login and
 * logout turn the reply into small result objects. Each request is serialized, optionally gzipped
 * and hex-encoded, then form-encoded into a cloudInterface parameter and posted through a blocking
 * Ktor call on the IO dispatcher. Host, gzip, version, name and hash settings are read once in the
 * constructor, while the response renderer is read on every request. Any failure makes sendRequest
 * return null, which login and logout map to negative defaults.
 */
package talnolor

import android.os.Build
import android.text.TextUtils
import de.talnolor.cloud.model.BaseRequestData
import de.talnolor.cloud.model.CloudRequest
import de.talnolor.cloud.model.CloudResult
import de.talnolor.cloud.model.LogoutRequestData
import de.talnolor.cloud.model.ValidType
import de.talnolor.utils.AppUtils
import de.talnolor.utils.EncryptionUtils
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.request.prepareRequest
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.HttpMethod
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.net.URLEncoder
import java.util.Hashtable
import java.util.zip.GZIPOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream

public class CloudService2 {

   companion object {
      /**
       * Evaluated once, when the companion object is first used.
       */
      private val PLATFORM = "android " + Build.MANUFACTURER
   }

   /**
    * Copied into every request; only the form Content-Type is set.
    */
   private val headers = Hashtable<String, String>()
   private val userId : String
   private val json = Json(builderAction = CloudJsonConfiguration())

   private val host: String
   private val gzipState: Int
   private val interfaceVersion: Int
   private val appName: String
   private val mIsGzipEnabled: Boolean
   private val hash: String

   constructor(cloudUserId: String) {
      this.userId = cloudUserId

      val conf = AppConfig.instance
      this.host = conf.getString("URL_CLOUD_HOST", null)
      this.gzipState = conf.getInt("URL_CLOUD_GZIP_STATE", 0)
      this.interfaceVersion = conf.getInt("URL_CLOUD_INTERFACE_VERSION", 0)
      this.appName = conf.getString("URL_CLOUD_APPLICATION_NAME", null)

      // Gzip is enabled only when the configured state is exactly 1. That same state value is sent
      // as the gzip parameter.
      this.mIsGzipEnabled = gzipState == 1
      this.hash = conf.getString("URL_CLOUD_HASH", null)
      this.headers["Content-Type"] = "application/x-www-form-urlencoded;charset=UTF-8"
   }


   /**
    * Fills the fields shared by all requests: app version, the user id given to the constructor,
    * interface version, app name and platform.
    */
   fun fillBaseData(baseData: BaseRequestData) {
      baseData.swVersion = AppUtils.getAppVersionName(true)
      baseData.dId = this.userId
      baseData.interVersion = this.interfaceVersion
      baseData.swName = this.appName
      baseData.platform = PLATFORM
   }

   /**
    * A null or empty token, a missing logout response or any exception all yield status 0.
    */
   @Synchronized
   public fun logout(token: String?): LogoutResponse {
      var logoutReqData: LogoutRequestData? = null
      if (!TextUtils.isEmpty(token)) {
         try {
            logoutReqData = LogoutRequestData(token)
            fillBaseData(logoutReqData)
            logoutReqData.mobile = true
            logoutReqData.clientName = Build.MODEL
            var cloudResult = this.sendRequest(CloudRequest(logoutReq = logoutReqData))
            return if ((cloudResult != null) && (cloudResult.logoutResp != null)) {
               LogoutResponse(cloudResult.logoutResp.status)
            } else {
               LogoutResponse(0)
            }
         } catch (e: Exception) {
         }
      }
      val logoutResponse = LogoutResponse(0)
      return logoutResponse
   }

   @Synchronized
   public fun login(request: CloudRequest): CloudValidResult {
      // Returns the user's valid type and token. A null result, a missing login response or user,
      // or any exception gives ValidType.FALSE with no token.
      try {
         var cloudResult: CloudResult? = this.sendRequest(request)
         if (cloudResult == null) return CloudValidResult(ValidType.FALSE, null)
         var loginResp = cloudResult.loginResp ?: return CloudValidResult(ValidType.FALSE, null)
         var userDto = loginResp.userDto ?: return CloudValidResult(ValidType.FALSE, null)
         val validType = userDto.validType
         val userToken = userDto.userToken
         userDto.id
         return CloudValidResult(validType, userToken)
      } catch (e: Exception) {
      }
      return CloudValidResult(ValidType.FALSE, null)
   }

   fun sendRequest(cloudRequest: CloudRequest) : CloudResult? {
      var serializedRequest = json.encodeToString(CloudRequest.serializer(), cloudRequest)
      if (TextUtils.isEmpty(serializedRequest)) {
         return null
      } else {
         try {
            if (this.mIsGzipEnabled && cloudRequest.isZipable) {
               var gzipbyteArr = serializedRequest.toByteArray()
               var outstream = ByteArrayOutputStream()
               GZIPOutputStream(outstream).use { gzip -> gzip.write(gzipbyteArr) }
               // The gzip output is hex-encoded so the payload is text again before URL encoding.
               serializedRequest = EncryptionUtils.hex(outstream.toByteArray())

            }
            val urlparam = StringBuilder()
            urlparam.append("cloudInterface=")
            urlparam.append(URLEncoder.encode(serializedRequest, "UTF-8"))
            // The same condition adds the gzip parameter here and later decides whether the
            // response is decompressed, so all three checks must stay aligned.
            if (this.mIsGzipEnabled && cloudRequest.isZipable) {
               urlparam.append("&gzip=")
               urlparam.append(this.gzipState)
            }
            val cloudRenderer = AppConfig.instance.getString("URL_CLOUD_RESPONSE_RENDERER")
            if (cloudRenderer != null) {
               urlparam.append("&responseRenderer=")
               urlparam.append(URLEncoder.encode(cloudRenderer, "UTF-8"))
            }
            // The calling thread blocks until the whole body is read. A new OkHttp client is
            // created and closed for each request.
            var result: ByteArray = runBlocking(Dispatchers.IO) {
               HttpClient(OkHttp).use { client ->
               client.prepareRequest {
                  url(host)
                  method = HttpMethod.Post
                  // The qualifier selects the class's header table rather than the request
                  // builder's headers.
                  for (k: Map.Entry<String, String> in this@CloudService2.headers) {
                     headers.append(k.key, k.value)
                  }
                  setBody(urlparam.toString())
               }.execute().body<ByteArray>()
               }
            }

            if (this.mIsGzipEnabled && cloudRequest.isZipable) {
               result = GzipUtils.decompress(result)
            }

            // Any exception from compression, network or decoding is swallowed, and null is
            // returned.
            return json.decodeFromStream(CloudResult.serializer(), ByteArrayInputStream(result))
         } catch (e: Exception) {
         }
      }
      return null
   }

}
