// Stand-in for the cloud sign-in server (the app's URL_CLOUD_HOST). It checks the posted user name
// and password against the accounts a run or test sets, and answers in the wire format of the
// app's own cloud classes (de.talnolor.cloud.model.CloudRequest, CloudResult).
package de.talnolor.stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import de.talnolor.cloud.model.CloudRequest
import de.talnolor.cloud.model.CloudResult
import de.talnolor.cloud.model.LoginResponse
import de.talnolor.cloud.model.UserDto
import de.talnolor.cloud.model.ValidType
import kotlinx.serialization.json.Json
import talnolor.LogoutResponse
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

/**
 * A small cloud sign-in server on 127.0.0.1. It takes the app's form post
 * `cloudInterface=<JSON CloudRequest>` (with `gzip=<state>` the field holds the gzipped JSON as hex
 * text, and the answer is gzipped too). A login whose user and password match an account of
 * [addAccount] gets a new user token and the account's validity; any other login the validity
 * `FALSE` without a token. A logout of a token handed out here ends that session (status 0); an
 * unknown token gets status 1. Point the app's `URL_CLOUD_HOST` at [url].
 */
class CloudStubServer private constructor(private val server: HttpServer) {

    private class Account(val id: Int, val password: String, val validType: ValidType)

    /** The address to post to. */
    val url: String = "http://127.0.0.1:${server.address.port}/cloud"

    private val json = Json { ignoreUnknownKeys = true; encodeDefaults = true }
    private val accounts = ConcurrentHashMap<String, Account>()

    /** The user tokens of the open sessions, and their users. */
    val sessions = ConcurrentHashMap<String, String>()

    /**
     * Adds (or replaces) an account; its logins are answered with [validType].
     */
    fun addAccount(user: String, password: String, validType: ValidType = ValidType.TRUE) {
        accounts[user] = Account(accounts.size + 1, password, validType)
    }

    fun stop() {
        server.stop(0)
    }

    private fun handle(exchange: HttpExchange) {
        exchange.use {
            if (exchange.requestMethod != "POST") {
                exchange.sendResponseHeaders(405, -1)
                return
            }
            val form = parseForm(exchange.requestBody.readBytes().toString(Charsets.UTF_8))
            val field = form["cloudInterface"]
            if (field == null) {
                exchange.sendResponseHeaders(400, -1)
                return
            }
            val zipped = form.containsKey("gzip")
            val requestJson = if (zipped) GZIPInputStream(unhex(field).inputStream()).use { it.readBytes() }
                .toString(Charsets.UTF_8) else field
            val request = json.decodeFromString(CloudRequest.serializer(), requestJson)
            val text = json.encodeToString(CloudResult.serializer(), answer(request))
            var bytes = text.toByteArray()
            if (zipped) {
                bytes = ByteArrayOutputStream().also { out -> GZIPOutputStream(out).use { it.write(bytes) } }.toByteArray()
            }
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.write(bytes)
        }
    }

    private fun answer(request: CloudRequest): CloudResult {
        request.loginReq?.let { login ->
            val account = accounts[login.username]
            if (account == null || account.password != login.password) {
                return CloudResult(loginResp = LoginResponse(UserDto(validType = ValidType.FALSE)))
            }
            val token = UUID.randomUUID().toString()
            sessions[token] = login.username
            return CloudResult(loginResp = LoginResponse(UserDto(id = account.id, userToken = token, validType = account.validType)))
        }
        request.logoutReq?.let { logout ->
            val known = logout.userToken != null && sessions.remove(logout.userToken) != null
            return CloudResult(logoutResp = LogoutResponse(if (known) 0 else 1))
        }
        return CloudResult()
    }

    companion object {
        /**
         * Starts the stub on 127.0.0.1 at [port] (0: any free port), without accounts.
         */
        fun start(port: Int = 0): CloudStubServer {
            val server = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0)
            val stub = CloudStubServer(server)
            server.createContext("/cloud") { stub.handle(it) }
            server.start()
            return stub
        }

        private fun parseForm(body: String): Map<String, String> =
            body.split('&').filter { it.isNotEmpty() }.associate { part ->
                URLDecoder.decode(part.substringBefore('='), "UTF-8") to
                    URLDecoder.decode(part.substringAfter('=', ""), "UTF-8")
            }

        private fun unhex(text: String): ByteArray =
            ByteArray(text.length / 2) { text.substring(it * 2, it * 2 + 2).toInt(16).toByte() }
    }
}
