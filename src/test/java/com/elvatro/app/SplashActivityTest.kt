/*
 * Checks which screen SplashActivity opens after its delay. nextScreen runs setup, during which
 * Robolectric advances the clock through the splash's frames and its 4-second delay, then reads
 * the activity that was started. With no stored session that activity is LoginActivity; with
 * is_logged_in and an id_token stored it is MainActivity. A back press at 1 second, followed by
 * destroying the splash, must leave nothing started even after 5 seconds.
 */
package com.elvatro.app

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    /** Robolectric drives the splash's frames and its 4 seconds inside setup(). */
    private fun nextScreen(): String? {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Shows that the clock passed the 4-second delay inside setup.
        assertTrue(SystemClock.uptimeMillis() >= 4000)
        assertTrue(splash.isFinishing)
        return shadowOf(splash).nextStartedActivity?.component?.className
    }

    @Test
    fun withoutSessionOpensLogin() {
        assertEquals(LoginActivity::class.java.name, nextScreen())
    }

    @Test
    fun storedSessionOpensWebScreen() {
        RuntimeEnvironment.getApplication().getSharedPreferences("elvatro_auth", Context.MODE_PRIVATE).edit()
            .putBoolean("is_logged_in", true).putString("id_token", "a.b.c").commit()
        assertEquals(MainActivity::class.java.name, nextScreen())
    }

    @Test
    fun backBeforeTheDelayOpensNothing() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java)
        // Posted before setup, so it runs one second into the splash while setup is still
        // advancing the clock.
        Handler(Looper.getMainLooper()).postDelayed({
            splash.get().onBackPressedDispatcher.onBackPressed()
            splash.pause().stop().destroy()
        }, 1000)
        splash.setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertNull(shadowOf(splash.get()).nextStartedActivity)
    }
}
