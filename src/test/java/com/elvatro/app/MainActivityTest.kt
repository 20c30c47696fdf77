/*
 * Tests MainActivity against Robolectric's WebView shadow. The shadow records each loadUrl's URL
 * and headers, the client and the JavaScript interfaces, but loads nothing, so the tests call the
 * client's callbacks themselves. launch builds the activity from an Intent with or without
 * auth_token. failedLoad and error build the request and error that onReceivedError receives. The
 * tests cover the Authorization header and the overlay, the error view and retry, and how the
 * "Android" bridge reads and clears the elvatro_auth preferences.
 */
package com.elvatro.app

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("elvatro_auth", Context.MODE_PRIVATE)

    private fun launch(token: String?): MainActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
        // A null token leaves out the extra entirely, so getStringExtra in loadWebApp returns
        // null.
        if (token != null) intent.putExtra("auth_token", token)
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    }

    /**
     * MainActivity's client reads only isForMainFrame; the other members return fixed values.
     */
    private fun failedLoad(mainFrame: Boolean) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse("https://app-backend.example/")
        override fun isForMainFrame() = mainFrame
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    private val error = object : WebResourceError() {
        override fun getErrorCode() = WebViewClient.ERROR_HOST_LOOKUP
        override fun getDescription() = "net::ERR_NAME_NOT_RESOLVED"
    }

    @Test
    fun loadsWebAppWithTokenAndHidesOverlayWhenFinished() {
        val activity = launch("session-1")
        val webView = activity.findViewById<WebView>(R.id.webView)
        val shadow = shadowOf(webView)
        // This is the URL that loadWebApp built from LoginActivity.BASE_URL plus "/".
        assertEquals("https://app-backend.example/", shadow.lastLoadedUrl)
        assertEquals(mapOf("Authorization" to "Bearer session-1"), shadow.lastAdditionalHttpHeaders)
        assertTrue(webView.settings.javaScriptEnabled)
        assertTrue(shadow.getJavascriptInterface("Android") is WebAppInterface)
        val overlay = activity.findViewById<View>(R.id.loadingOverlay)
        // Nothing has called onPageFinished yet, so the overlay is still showing.
        assertEquals(View.VISIBLE, overlay.visibility)
        shadow.webViewClient.onPageFinished(webView, shadow.lastLoadedUrl)
        assertEquals(View.GONE, overlay.visibility)

        // Launching without the extra records an empty header map, not a Bearer header.
        assertEquals(emptyMap<String, String>(), shadowOf(launch(null).findViewById<WebView>(R.id.webView)).lastAdditionalHttpHeaders)
    }

    @Test
    fun mainFrameErrorShowsErrorViewAndRetryLoadsAgain() {
        val activity = launch("session-1")
        val webView = activity.findViewById<WebView>(R.id.webView)
        val errorView = activity.findViewById<View>(R.id.errorView)
        val client = shadowOf(webView).webViewClient
        // A failed subresource leaves the error view hidden; only a main-frame failure swaps the
        // views.
        client.onReceivedError(webView, failedLoad(mainFrame = false), error)
        assertEquals(View.GONE, errorView.visibility)
        client.onReceivedError(webView, failedLoad(mainFrame = true), error)
        assertEquals(View.VISIBLE, errorView.visibility)
        assertEquals(View.GONE, webView.visibility)

        // From here the page loads: the shadow runs the client's callbacks for each new load.
        shadowOf(webView).performSuccessfulPageLoadClientCallbacks()
        activity.findViewById<View>(R.id.btnRetry).performClick()
        // Runs whatever the retry click queued on the main looper before the checks below.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, errorView.visibility)
        assertEquals(View.VISIBLE, webView.visibility)
        // The retry's load ran onPageStarted and then onPageFinished, so the overlay ends hidden.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.loadingOverlay).visibility)
        // The retry sends the same Bearer header, because loadWebApp reads it again from the
        // unchanged Intent.
        assertEquals(mapOf("Authorization" to "Bearer session-1"), shadowOf(webView).lastAdditionalHttpHeaders)
    }

    @Test
    fun javaScriptBridgeReadsAndClearsTheSession() {
        // commit stores all five values synchronously, before the activity and its bridge are
        // created.
        prefs.edit().putBoolean("is_logged_in", true).putString("id_token", "a.b.c")
            .putString("user_email", "sari@example.com").putString("user_name", "Sari")
            .putString("user_picture", "https://example.com/sari.png").commit()
        val webView = launch(null).findViewById<WebView>(R.id.webView)
        val bridge = shadowOf(webView).getJavascriptInterface("Android") as WebAppInterface
        assertTrue(bridge.isLoggedIn())
        assertEquals("a.b.c", bridge.getIdToken())
        assertEquals("sari@example.com", bridge.getUserEmail())
        assertEquals("Sari", bridge.getUserName())
        assertEquals("https://example.com/sari.png", bridge.getUserPicture())

        // logout empties the whole preferences file, not just is_logged_in, so getIdToken then
        // returns an empty string.
        bridge.logout()
        assertFalse(bridge.isLoggedIn())
        assertEquals("", bridge.getIdToken())
        assertTrue(prefs.all.isEmpty())

        bridge.showToast("Halo")
        // ShadowToast records the text of the latest toast, whether or not it is drawn.
        assertEquals("Halo", ShadowToast.getTextOfLatestToast())
    }
}
