/*
 * Exposes the saved sign-in data in the "elvatro_auth" preferences to page JavaScript, plus logout
 * and toast messages. Each getter reads its key on every call and turns a missing value into an
 * empty string or false, so scripts never receive null.
 */
package com.elvatro.app

import android.content.Context
import android.content.SharedPreferences
import android.webkit.JavascriptInterface
import android.widget.Toast

class WebAppInterface(private val context: Context) {

    private val prefs: SharedPreferences =
        context.getSharedPreferences("elvatro_auth", Context.MODE_PRIVATE)

    @JavascriptInterface
    fun getIdToken(): String {
        // The elvis guard covers the nullable platform return of getString.
        return prefs.getString("id_token", "") ?: ""
    }

    @JavascriptInterface
    fun getUserEmail(): String {
        return prefs.getString("user_email", "") ?: ""
    }

    @JavascriptInterface
    fun getUserName(): String {
        return prefs.getString("user_name", "") ?: ""
    }

    @JavascriptInterface
    fun getUserPicture(): String {
        return prefs.getString("user_picture", "") ?: ""
    }

    @JavascriptInterface
    fun isLoggedIn(): Boolean {
        return prefs.getBoolean("is_logged_in", false)
    }

    @JavascriptInterface
    fun logout() {
        // Clearing the whole file also removes the token, so SplashActivity will route to
        // LoginActivity on the next launch.
        prefs.edit().clear().apply()
    }

    @JavascriptInterface
    fun showToast(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}
