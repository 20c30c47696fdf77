/*
 * Runs a Google sign-in screen. A button opens the Google account picker, and the returned ID
 * token is posted as a form to the backend. A successful AuthResponse saves the account details to
 * the "elvatro_auth" preferences and replaces the task with MainActivity. showLoading and
 * showError share the button, progress bar and two text views as the screen's only UI state.
 * onStart reads the stored is_logged_in flag and leaves this screen at once when it is true.
 */
package com.elvatro.app

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.elvatro.app.model.AuthResponse
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.google.android.gms.common.SignInButton
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.gson.Gson
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request

class LoginActivity : AppCompatActivity() {

    private lateinit var btnSignIn: SignInButton
    private lateinit var progressBar: ProgressBar
    private lateinit var statusText: TextView
    private lateinit var errorText: TextView
    private lateinit var googleSignInClient: GoogleSignInClient
    /**
     * One client per activity instance is reused for every token post. Connect, read and write may
     * each wait up to 30 seconds before the call throws, and handleSignInSuccess reports that as a
     * connection error.
     */
    private val client = OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .build()

    companion object {
        // onActivityResult matches this code to pick the sign-in result out of other activity
        // results.
        private const val RC_SIGN_IN = 9001
        // GANTI dengan WEB_CLIENT_ID dari Google Console (Web Application)
        private const val WEB_CLIENT_ID = "YOUR_WEB_CLIENT_ID.apps.googleusercontent.com"
        /** The backend's base URL; the JVM system property elvatro.server points it elsewhere. */
        val BASE_URL: String get() = System.getProperty("elvatro.server", "https://app-backend.example")
        // This is a getter, so it rereads the system property on each request and resolves to
        // BASE_URL followed by the Android auth path.
        private val SERVER_URL get() = "$BASE_URL/api/auth/google-android"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)

        // Views are bound first because showLoading, showError and the click handler all read
        // these lateinit fields, and the client is ready before any click can reach
        // startGoogleSignIn.
        initViews()
        setupGoogleSignIn()
        playEntryAnimation()
    }

    private fun initViews() {
        btnSignIn = findViewById(R.id.btnGoogleSignIn)
        progressBar = findViewById(R.id.loginProgressBar)
        statusText = findViewById(R.id.loginStatus)
        errorText = findViewById(R.id.loginError)

        // Customize SignInButton
        btnSignIn.setColorScheme(SignInButton.COLOR_DARK)
        btnSignIn.setSize(SignInButton.SIZE_WIDE)

        btnSignIn.setOnClickListener {
            startGoogleSignIn()
        }
    }

    private fun setupGoogleSignIn() {
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(WEB_CLIENT_ID)
            .requestEmail()
            .requestProfile()
            .build()
        googleSignInClient = GoogleSignIn.getClient(this, gso)
    }

    private fun playEntryAnimation() {
        val logo = findViewById<View>(R.id.loginLogo)
        // The logo starts invisible at half size, so it is not seen at full size during the 200 ms
        // start delay.
        logo.alpha = 0f
        logo.scaleX = 0.5f
        logo.scaleY = 0.5f

        // Scale runs 0.5 to 1.05 and settles at 1, and the overshoot interpolator with tension 2
        // adds a bounce around those keyframes while alpha fades in over the same 700 ms.
        val scaleX = ObjectAnimator.ofFloat(logo, View.SCALE_X, 0.5f, 1.05f, 1f)
        val scaleY = ObjectAnimator.ofFloat(logo, View.SCALE_Y, 0.5f, 1.05f, 1f)
        val alpha = ObjectAnimator.ofFloat(logo, View.ALPHA, 0f, 1f)
        scaleX.interpolator = OvershootInterpolator(2f)
        scaleY.interpolator = OvershootInterpolator(2f)

        AnimatorSet().apply {
            playTogether(scaleX, scaleY, alpha)
            duration = 700
            startDelay = 200
            start()
        }
    }

    private fun startGoogleSignIn() {
        // The button stays disabled while the picker is open so a second tap can't start another
        // sign-in. Only showLoading(false), via handleSignInError or showError, enables it again.
        showLoading(true)
        errorText.visibility = View.GONE

        val signInIntent = googleSignInClient.signInIntent
        startActivityForResult(signInIntent, RC_SIGN_IN)
    }

    @Deprecated("Use Activity Result API in production, but this is simpler for now")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Results with any other request code are left untouched.
        if (requestCode == RC_SIGN_IN) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                // getResult throws ApiException for a failed or cancelled sign-in, so both
                // outcomes are handled by this one try.
                val account = task.getResult(ApiException::class.java)
                handleSignInSuccess(account)
            } catch (e: ApiException) {
                handleSignInError(e)
            }
        }
    }

    private fun handleSignInSuccess(account: GoogleSignInAccount) {
        val idToken = account.idToken
        if (idToken == null) {
            showError("Gagal mendapatkan token. Coba lagi.")
            return
        }

        statusText.text = getString(R.string.loading_auth)
        statusText.visibility = View.VISIBLE

        // The coroutine is tied to the activity's lifecycle, so it is cancelled if the activity is
        // destroyed before the server replies.
        lifecycleScope.launch {
            try {
                val response = sendTokenToServer(idToken)
                if (response.success) {
                    // Simpan user info ke SharedPreferences
                    getSharedPreferences("elvatro_auth", MODE_PRIVATE).edit().apply {
                        // onStart reads this flag to skip the screen on later launches; apply
                        // writes in the background.
                        putBoolean("is_logged_in", true)
                        putString("user_email", account.email)
                        putString("user_name", account.displayName)
                        putString("user_picture", account.photoUrl?.toString())
                        putString("id_token", idToken)
                        apply()
                    }

                    // Navigate to main app
                    val intent = Intent(this@LoginActivity, MainActivity::class.java).apply {
                        putExtra("auth_token", response.token)
                        // CLEAR_TASK with NEW_TASK removes this activity and everything beneath
                        // it, so Back from MainActivity leaves the app instead of returning here.
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    }
                    startActivity(intent)
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                    finish()
                } else {
                    // If the server rejects the login without a message, a fixed text is shown
                    // instead.
                    showError(response.message ?: "Autentikasi ditolak server")
                }
            } catch (e: Exception) {
                // Any exception from the request or the JSON parse, such as a timeout, ends here
                // with its message appended.
                showError("Gagal terhubung ke server: ${e.message}")
            }
        }
    }

    private suspend fun sendTokenToServer(idToken: String): AuthResponse {
        // execute blocks, so the request runs on the IO dispatcher and the parsed result resumes
        // the caller's coroutine.
        return withContext(Dispatchers.IO) {
            val formBody = FormBody.Builder()
                .add("id_token", idToken)
                .build()
            val request = Request.Builder()
                .url(SERVER_URL)
                .post(formBody)
                .addHeader("Content-Type", "application/x-www-form-urlencoded")
                .addHeader("X-Platform", "android")
                .build()
            val response = client.newCall(request).execute()
            val body = response.body?.string()
            // A missing or empty body becomes a failed AuthResponse instead of an exception, so the
            // caller shows its message rather than the connection error.
            if (!body.isNullOrBlank()) {
                // The body is parsed whatever the HTTP status, so the success field alone decides
                // the outcome.
                Gson().fromJson(body, AuthResponse::class.java)
            } else {
                AuthResponse(success = false, message = "Empty response")
            }
        }
    }

    private fun handleSignInError(e: ApiException) {
        showLoading(false)
        when (e.statusCode) {
            // Any code other than a cancel or a network failure is shown with its number for
            // diagnosis.
            GoogleSignInStatusCodes.SIGN_IN_CANCELLED -> showError("Login dibatalkan")
            CommonStatusCodes.NETWORK_ERROR -> showError(getString(R.string.error_network))
            else -> showError(getString(R.string.error_auth) + " (" + e.statusCode + ")")
        }
    }

    private fun showError(message: String) {
        showLoading(false)
        errorText.text = message
        errorText.visibility = View.VISIBLE
        // Hiding the status text also removes the loading message that handleSignInSuccess set.
        statusText.visibility = View.GONE
    }

    private fun showLoading(show: Boolean) {
        // Showing the spinner also disables and dims the button, and hiding it restores both, so
        // the two never disagree.
        if (show) {
            progressBar.visibility = View.VISIBLE
            btnSignIn.isEnabled = false
            btnSignIn.alpha = 0.5f
        } else {
            progressBar.visibility = View.GONE
            btnSignIn.isEnabled = true
            btnSignIn.alpha = 1f
        }
    }

    override fun onStart() {
        super.onStart()
        // Auto-login if already logged in
        val prefs = getSharedPreferences("elvatro_auth", MODE_PRIVATE)
        // onStart runs after onCreate on every start, so a stored login finishes this screen right
        // away. This path passes no auth_token extra, unlike a fresh sign-in.
        if (prefs.getBoolean("is_logged_in", false)) {
            val intent = Intent(this, MainActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
            startActivity(intent)
            finish()
        }
    }
}
