/*
 * Stand-in for Google's sign-in activity (stubs/): Play services are not rebuilt here. It gives
 * the answer that the sign-in activity returns to onActivityResult, for an account given to it:
 * a GoogleSignInAccount whose ID token is an unsigned JWT for the web client ID that the app's
 * sign-in request asks for, or, for a failed sign-in, a Status with its code.
 */
package com.elvatro.app.stubs

import android.content.Intent
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.internal.SignInConfiguration
import com.google.android.gms.common.api.Status
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.Base64
import java.util.UUID

object GoogleSignInStub {
    /** The answer to [request] (the Intent the app started) for a signed-in account. */
    fun signedIn(request: Intent, email: String, name: String, photoUrl: String,
                 expiresInSeconds: Long = 3600, withIdToken: Boolean = true): Intent {
        val options = request.getBundleExtra("config")!!.getParcelable<SignInConfiguration>("config")!!.zba()
        val expiry = System.currentTimeMillis() / 1000 + expiresInSeconds
        val subject = UUID.nameUUIDFromBytes(email.toByteArray()).toString()
        val account = JsonObject().apply {
            addProperty("id", subject)
            addProperty("email", email)
            addProperty("displayName", name)
            addProperty("photoUrl", photoUrl)
            addProperty("expirationTime", expiry)
            addProperty("obfuscatedIdentifier", subject)
            add("grantedScopes", JsonArray().apply { options.scopes.forEach { add(it.scopeUri) } })
            if (withIdToken) addProperty("tokenId", idToken(JsonObject().apply {
                addProperty("iss", "https://accounts.google.com")
                addProperty("aud", options.serverClientId)
                addProperty("sub", subject)
                addProperty("email", email)
                addProperty("name", name)
                addProperty("picture", photoUrl)
                addProperty("exp", expiry)
            }))
        }
        return Intent().putExtra("googleSignInAccount", GoogleSignInAccount.zab(account.toString()))
    }

    /** The answer for a sign-in that failed with [statusCode]. */
    fun failed(statusCode: Int): Intent = Intent().putExtra("googleSignInStatus", Status(statusCode))

    private fun idToken(claims: JsonObject): String {
        val encoder = Base64.getUrlEncoder().withoutPadding()
        val part = { json: String -> encoder.encodeToString(json.toByteArray()) }
        // Google's real ID tokens are RS256-signed; this one declares alg none and ends in a dot,
        // its signature part empty.
        return part("""{"alg":"none","typ":"JWT"}""") + "." + part(claims.toString()) + "."
    }
}
