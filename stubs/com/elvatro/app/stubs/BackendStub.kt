/*
 * Stand-in for the app's backend (stubs/), which cannot be had here: an HTTP server on a free
 * loopback port that does that server's work for the app's one call, POST /api/auth/google-android
 * with the form field id_token. It decodes the Google ID token (a JWT) and accepts it only when its
 * aud is the web client ID the app asks tokens for, its exp is still ahead and it has an email;
 * then it issues a new session token for that account. It cannot check Google's signature: it has
 * none of Google's keys, so a token's signature is not verified.
 */
package com.elvatro.app.stubs

import com.elvatro.app.LoginActivity
import com.elvatro.app.model.AuthResponse
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class BackendStub : AutoCloseable {

    /** The web client ID that LoginActivity asks Google's tokens for (private there). */
    private val webClientId =
        LoginActivity::class.java.getDeclaredField("WEB_CLIENT_ID").apply { isAccessible = true }.get(null) as String

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    /** The base URL to give the app as its elvatro.server setting. */
    val baseUrl: String get() = "http://${server.address.address.hostAddress}:${server.address.port}"

    /** The session tokens issued, by the account's email. */
    val sessions = ConcurrentHashMap<String, String>()

    init {
        server.createContext("/api/auth/google-android") { exchange ->
            val form = exchange.requestBody.readBytes().decodeToString().split("&")
                .map { it.split("=", limit = 2) }.filter { it.size == 2 }
                .associate { URLDecoder.decode(it[0], "UTF-8") to URLDecoder.decode(it[1], "UTF-8") }
            val answer = check(form["id_token"])
            val body = Gson().toJson(answer).toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(if (answer.success) 200 else 401, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
    }

    private fun check(idToken: String?): AuthResponse {
        if (idToken.isNullOrEmpty()) return refuse("Token tidak ada")
        return try {
            val parts = idToken.split(".")
            require(parts.size == 3)
            val claims = JsonParser.parseString(Base64.getUrlDecoder().decode(parts[1]).decodeToString()) as JsonObject
            val email = claims.get("email")?.asString
            when {
                claims.get("aud")?.asString != webClientId -> refuse("Token bukan untuk aplikasi ini")
                (claims.get("exp")?.asLong ?: 0) <= System.currentTimeMillis() / 1000 -> refuse("Token kedaluwarsa")
                email.isNullOrEmpty() -> refuse("Token tanpa email")
                else -> AuthResponse(success = true, token = UUID.randomUUID().toString().also { sessions[email] = it })
            }
        } catch (e: RuntimeException) {
            refuse("Token tidak valid")
        }
    }

    private fun refuse(why: String) = AuthResponse(success = false, message = why)

    override fun close() = server.stop(0)
}
