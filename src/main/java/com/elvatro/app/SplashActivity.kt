/*
 * Plays a staged intro animation on the splash screen, then opens the main or login screen based
 * on saved login state. onCreate hides the system bars, binds the views and sets each one to a
 * hidden starting pose, then posts startCoolAnimation so it runs after layout. That method starts
 * the logo at once and schedules the ring, tagline, progress bar and version text at 900, 1300,
 * 1500 and 1700 ms, with navigation at 4000 ms. goToNextScreen picks the target from the
 * "elvatro_auth" preferences and starts it only after the logo zooms out. onDestroy clears pending
 * steps.
 */
package com.elvatro.app

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AnticipateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

class SplashActivity : AppCompatActivity() {

    private lateinit var logo: ImageView
    private lateinit var glowRing: View
    private lateinit var tagline: TextView
    private lateinit var progressBar: ProgressBar
    private lateinit var version: TextView
    /**
     * Every delayed step is posted to this one main-looper Handler, so onDestroy can drop them all
     * with a single removeCallbacksAndMessages(null).
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        // Immersive fullscreen: hide status and navigation bars
        window.decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                )

        logo = findViewById(R.id.splashLogo)
        glowRing = findViewById(R.id.glowRing)
        tagline = findViewById(R.id.splashTagline)
        progressBar = findViewById(R.id.splashProgressBar)
        version = findViewById(R.id.splashVersion)

        // Start invisible / small
        logo.alpha = 0f
        // These values match the first keyframes of the logo animators, so the logo does not jump
        // when they start.
        logo.scaleX = 0.3f
        logo.scaleY = 0.3f
        logo.rotation = -180f
        glowRing.alpha = 0f
        tagline.alpha = 0f
        progressBar.alpha = 0f
        version.alpha = 0f

        // Posting to the logo's queue defers the animation until the view has been attached and
        // laid out.
        logo.post {
            startCoolAnimation()
        }
    }

    private fun startCoolAnimation() {
        // All delays below count from this call; e.g. the tagline waits 900 + 200 * 2 = 1300 ms,
        // after the logo's 900 ms set has ended.
        val baseDuration = 900L
        val stagger = 200L

        // --- Logo: zoom in + rotate + bounce ---
        val logoScaleX = ObjectAnimator.ofFloat(logo, View.SCALE_X, 0.3f, 1.2f, 1.0f).apply {
            interpolator = OvershootInterpolator(3f)
        }
        val logoScaleY = ObjectAnimator.ofFloat(logo, View.SCALE_Y, 0.3f, 1.2f, 1.0f).apply {
            interpolator = OvershootInterpolator(3f)
        }
        val logoAlpha = ObjectAnimator.ofFloat(logo, View.ALPHA, 0f, 1f)
        // AnticipateInterpolator pulls back before moving forward, so the spin overshoots to 15
        // degrees and then settles at 0.
        val logoRotation = ObjectAnimator.ofFloat(logo, View.ROTATION, -180f, 15f, 0f).apply {
            interpolator = AnticipateInterpolator(1.5f)
        }
        val logoTranslateY = ObjectAnimator.ofFloat(logo, View.TRANSLATION_Y, 150f, -30f, 0f).apply {
            interpolator = OvershootInterpolator(3f)
        }

        val logoSet = AnimatorSet()
        logoSet.playTogether(logoScaleX, logoScaleY, logoAlpha, logoRotation, logoTranslateY)
        // A duration set on the AnimatorSet is applied to every child, so all five logo animators
        // run for 900 ms.
        logoSet.duration = baseDuration
        logoSet.start()

        // --- Glow ring: expand + pulse ---
        handler.postDelayed({
            // The ring is put back on its first keyframe values just before its animators start.
            glowRing.alpha = 0f
            glowRing.scaleX = 0.5f
            glowRing.scaleY = 0.5f

            val ringScaleX = ObjectAnimator.ofFloat(glowRing, View.SCALE_X, 0.5f, 1.3f, 1.0f)
            val ringScaleY = ObjectAnimator.ofFloat(glowRing, View.SCALE_Y, 0.5f, 1.3f, 1.0f)
            val ringAlpha = ObjectAnimator.ofFloat(glowRing, View.ALPHA, 0f, 0.7f)
            ringScaleX.interpolator = OvershootInterpolator(3f)
            ringScaleY.interpolator = OvershootInterpolator(3f)

            val ringSet = AnimatorSet()
            ringSet.playTogether(ringScaleX, ringScaleY, ringAlpha)
            ringSet.duration = 500
            ringSet.start()

            // Continuous glow pulse
            startGlowPulse()
        }, baseDuration)

        // --- Tagline ---
        handler.postDelayed({
            // The tagline is offset 40 px just before the fade, so it slides up into place while
            // appearing.
            tagline.translationY = 40f
            tagline.animate()
                .alpha(1f)
                .translationY(0f)
                .setDuration(500)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .start()
        }, baseDuration + stagger * 2)

        // --- Progress bar ---
        handler.postDelayed({
            progressBar.scaleX = 0.5f
            progressBar.scaleY = 0.5f
            progressBar.animate()
                .alpha(1f)
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(400)
                .setInterpolator(OvershootInterpolator(3f))
                .start()
        }, baseDuration + stagger * 3)

        // --- Version text ---
        handler.postDelayed({
            // The version text stops at half opacity instead of full.
            version.animate().alpha(0.5f).setDuration(400).start()
        }, baseDuration + stagger * 4)

        // --- Navigate after 4 seconds total ---
        handler.postDelayed({
            // 4000 ms leaves time for the last entrance step, which ends at 1700 + 400 = 2100 ms.
            goToNextScreen()
        }, 4000)
    }

    /**
     * Loops the ring pulse by restarting the same set from its end listener, one 1500 ms cycle at
     * a time; only the finishing/destroyed check ends the loop.
     */
    private fun startGlowPulse() {
        val pulseAnim = AnimatorSet()

        val pulseScaleX = ObjectAnimator.ofFloat(glowRing, View.SCALE_X, 1.0f, 1.2f, 1.0f)
        val pulseScaleY = ObjectAnimator.ofFloat(glowRing, View.SCALE_Y, 1.0f, 1.2f, 1.0f)
        val pulseAlpha = ObjectAnimator.ofFloat(glowRing, View.ALPHA, 0.7f, 0.2f, 0.7f)

        pulseAnim.playTogether(pulseScaleX, pulseScaleY, pulseAlpha)
        pulseAnim.duration = 1500
        pulseAnim.interpolator = AccelerateDecelerateInterpolator()

        pulseAnim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                if (!isFinishing && !isDestroyed) {
                    pulseAnim.start()
                }
            }
        })
        pulseAnim.start()
    }

    private fun goToNextScreen() {
        val prefs = getSharedPreferences("elvatro_auth", Context.MODE_PRIVATE)
        val isLoggedIn = prefs.getBoolean("is_logged_in", false)
        val storedToken = prefs.getString("id_token", null)

        // Both the flag and a non-empty token are required; is_logged_in true with a missing or
        // empty id_token still goes to LoginActivity.
        val intent = if (isLoggedIn && !storedToken.isNullOrEmpty()) {
            Intent(this, MainActivity::class.java)
        } else {
            Intent(this, LoginActivity::class.java)
        }

        // Enlarge and fade out the logo, then navigate
        logo.animate()
            .alpha(0f)
            .scaleX(2.0f)
            .scaleY(2.0f)
            .setDuration(500)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .withEndAction {
                // Navigation runs in the end action, after the 500 ms zoom-out; finish removes the
                // splash from the back stack.
                startActivity(intent)
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                finish()
            }
            .start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dropping the pending callbacks includes the 4000 ms navigation, so leaving early starts
        // no new screen.
        handler.removeCallbacksAndMessages(null)
        logo.animate().cancel()
        glowRing.animate().cancel()
    }
}
