/*
 * Runs LoginActivity under Robolectric against a BackendStub HTTP server. Before each test, the
 * elvatro.server system property is pointed at that server. signIn taps the Google button and
 * answers the captured sign-in request with an Intent from GoogleSignInStub. It then pumps the
 * main looper until the activity finishes or shows an error. The success test checks the session
 * stored in the elvatro_auth preferences and the Intent to MainActivity. The failure tests read
 * the message through errorOf, which also checks that the UI was reset and that nothing was
 * stored.
 */
package com.elvatro.app

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.elvatro.app.stubs.BackendStub
import com.elvatro.app.stubs.GoogleSignInStub
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.google.android.gms.common.api.CommonStatusCodes
import java.net.ServerSocket
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {

    /**
     * JUnit makes a new test instance for each test method, so each test gets its own server and
     * its own sessions map.
     */
    private val backend = BackendStub()
    private val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("elvatro_auth", Context.MODE_PRIVATE)

    @Before
    fun pointAppAtBackend() {
        // Set before signIn builds the activity; the value carries the server's port, which is
        // known only after the server has bound.
        System.setProperty("elvatro.server", backend.baseUrl)
    }

    @After
    fun stopBackend() {
        backend.close()
        // Cleared after each test, so no later test can reach a server that has already stopped.
        System.clearProperty("elvatro.server")
    }

    /** Taps the Google button, answers the sign-in request with [answer] and waits for the outcome. */
    private fun signIn(answer: (Intent) -> Intent): LoginActivity {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // The click is performed on the first child of the btnGoogleSignIn group, not on the group
        // itself.
        activity.findViewById<ViewGroup>(R.id.btnGoogleSignIn).getChildAt(0).performClick()
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(9001, request.requestCode)
        // The button must be disabled while the sign-in answer is pending; errorOf checks that a
        // failure enables it again.
        assertEquals(false, activity.findViewById<View>(R.id.btnGoogleSignIn).isEnabled)
        // The answer function gets the request Intent because GoogleSignInStub reads the sign-in
        // configuration from it.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, answer(request.intent))
        // The server call runs on Dispatchers.IO and its result comes back to the main looper.
        repeat(200) {
            if (activity.isFinishing || activity.findViewById<View>(R.id.loginError).visibility == View.VISIBLE) return activity
            Thread.sleep(25)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return activity
    }

    /**
     * By default the account has an ID token that expires one hour from now.
     */
    private fun account(request: Intent, expiresInSeconds: Long = 3600, withIdToken: Boolean = true) =
        GoogleSignInStub.signedIn(request, "sari@example.com", "Sari", "https://example.com/sari.png",
            expiresInSeconds, withIdToken)

    /** The error shown, checking that the button is usable again and nothing was stored. */
    private fun errorOf(activity: LoginActivity): String {
        assertTrue(activity.findViewById<View>(R.id.btnGoogleSignIn).isEnabled)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.loginProgressBar).visibility)
        assertTrue(prefs.all.isEmpty())
        return activity.findViewById<TextView>(R.id.loginError).text.toString()
    }

    @Test
    fun signInStoresSessionAndOpensWebScreen() {
        val activity = signIn { account(it) }
        assertTrue(activity.isFinishing)
        assertEquals(true, prefs.getBoolean("is_logged_in", false))
        assertEquals("sari@example.com", prefs.getString("user_email", null))
        assertEquals("Sari", prefs.getString("user_name", null))
        assertEquals("https://example.com/sari.png", prefs.getString("user_picture", null))
        // GoogleSignInStub builds header.claims. with an empty signature, so the stored token
        // still splits into 3 parts, the last one empty.
        assertEquals(3, prefs.getString("id_token", "")!!.split(".").size)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        // The extra must be the session token the backend issued for this email, not the Google ID
        // token.
        assertEquals(backend.sessions["sari@example.com"], next.getStringExtra("auth_token"))
    }

    @Test
    fun backendRefusalOrAbsenceShowsWhy() {
        // expiresInSeconds = -60 puts exp a minute in the past, so BackendStub's exp <= now branch
        // refuses, and the screen shows its message unchanged.
        assertEquals("Token kedaluwarsa", errorOf(signIn { account(it, expiresInSeconds = -60) }))

        // ServerSocket(0) takes a free port and use closes it again, so the app's connection to
        // that port fails. The message ends with failure details that can vary, hence startsWith.
        val closedPort = ServerSocket(0).use { it.localPort }
        System.setProperty("elvatro.server", "http://127.0.0.1:$closedPort")
        assertTrue(errorOf(signIn { account(it) }).startsWith("Gagal terhubung ke server: "))
    }

    @Test
    fun failedGoogleSignInShowsWhy() {
        val app = RuntimeEnvironment.getApplication()
        assertEquals("Gagal mendapatkan token. Coba lagi.", errorOf(signIn { account(it, withIdToken = false) }))
        assertEquals("Login dibatalkan", errorOf(signIn { GoogleSignInStub.failed(GoogleSignInStatusCodes.SIGN_IN_CANCELLED) }))
        assertEquals(app.getString(R.string.error_network), errorOf(signIn { GoogleSignInStub.failed(CommonStatusCodes.NETWORK_ERROR) }))
        // Status code 10 gets the generic error_auth text with the code appended as " (10)".
        assertEquals(app.getString(R.string.error_auth) + " (10)", errorOf(signIn { GoogleSignInStub.failed(10) }))
    }

    @Test
    fun storedSessionSkipsLogin() {
        // commit writes synchronously, so the flag is stored before LoginActivity's setup reads
        // it.
        prefs.edit().putBoolean("is_logged_in", true).commit()
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        assertTrue(activity.isFinishing)
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
