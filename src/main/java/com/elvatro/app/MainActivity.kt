/*
 * Shows the web app in a WebView. onCreate turns on JavaScript, exposes a WebAppInterface to the
 * page as "Android", and installs a client that shows the loading overlay while a page loads and
 * swaps the WebView for the error view when the main frame fails. The retry button undoes that
 * swap and calls loadWebApp again. loadWebApp reads the auth_token extra from the launching Intent
 * on every call, so a retry sends the same header.
 */
package com.elvatro.app

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.elvatro.app.databinding.ActivityMainBinding

class MainActivity : AppCompatActivity() {

    private lateinit var binding: ActivityMainBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.webView.settings.javaScriptEnabled = true
        binding.webView.addJavascriptInterface(WebAppInterface(this), "Android")
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                binding.loadingOverlay.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView, url: String?) {
                binding.loadingOverlay.visibility = View.GONE
            }

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                // Only a failed page shows the error view; a failed image or script does not.
                if (request.isForMainFrame) {
                    binding.webView.visibility = View.GONE
                    binding.errorView.visibility = View.VISIBLE
                }
            }
        }

        // Visibility is restored before the reload, so the next onPageStarted shows its overlay
        // over a visible WebView.
        binding.btnRetry.setOnClickListener {
            binding.errorView.visibility = View.GONE
            binding.webView.visibility = View.VISIBLE
            loadWebApp()
        }
        loadWebApp()
    }

    private fun loadWebApp() {
        // The backend's token comes only from LoginActivity's Intent; auto-login opens this
        // screen without it, and the page then loads without the header.
        val token = intent.getStringExtra("auth_token")
        // A token "session-1" gives Authorization "Bearer session-1"; a null or empty token gives
        // an empty map, not a header with an empty token.
        val headers = if (token.isNullOrEmpty()) emptyMap() else mapOf("Authorization" to "Bearer $token")
        binding.webView.loadUrl(LoginActivity.BASE_URL + "/", headers)
    }
}
