package com.elvatro.app

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import java.io.File
import java.time.Duration
import com.elvatro.app.stubs.BackendStub
import com.elvatro.app.stubs.GoogleSignInStub
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the app as Android would (README: the start command): runs the backend stand-in on a free
 * loopback port and points the elvatro.server setting at it, launches SplashActivity, follows each
 * activity the app starts, prints what each screen shows and writes a PNG of it under
 * target/screens. On the login screen it taps the Google button and answers as the sign-in
 * stand-in for the account given by -Dsignin.email, -Dsignin.name and -Dsignin.photo. A second
 * start then shows the stored session. Its name keeps it out of the plain test run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    /**
     * Numbers the PNGs across both starts, so the files sort in the order the screens were shown,
     * as 1-SplashActivity.png.
     */
    private var screen = 1

    @Test
    fun start() {
        BackendStub().use { backend ->
            System.setProperty("elvatro.server", backend.baseUrl)
            println("Backend stand-in at ${backend.baseUrl}")
            launch("first start")
            // Both starts run in one test and share one application, so the session the first
            // start stored decides where the second one goes.
            val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("elvatro_auth", Context.MODE_PRIVATE)
            println("== Stored session: ${prefs.all.toSortedMap()}")
            launch("second start")
        }
    }

    private fun launch(label: String) {
        println("==== $label")
        // The splash runs its animations and its 4 seconds inside setup(), as Robolectric drives
        // the frames; the splash is drawn at 3 seconds, when its animations have settled.
        val splash = Robolectric.buildActivity(SplashActivity::class.java)
        Handler(Looper.getMainLooper()).postDelayed({ show(splash.get()) }, 3000)
        var activity: Activity = splash.setup().get()
        while (true) {
            // A LoginActivity that is already finishing has a stored session and moves on by
            // itself; a failed sign-in ends the walk with its error screen drawn.
            if (activity is LoginActivity && !activity.isFinishing && !signIn(activity)) break
            // Reading nextStartedActivity takes the start off the shadow's list, so each start is
            // followed once; when none was started the walk ends.
            val next = shadowOf(activity).nextStartedActivity ?: break
            activity = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
            // Robolectric's WebView loads no page: as the web engine would, tell the page's
            // client that it has finished, so the screen shows the page and not the overlay.
            activity.findViewById<WebView>(R.id.webView)?.let { shadowOf(it).webViewClient.onPageFinished(it, shadowOf(it).lastLoadedUrl) }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            show(activity)
        }
    }

    /** Taps the Google button and answers as the sign-in stand-in; false when the login failed. */
    private fun signIn(activity: LoginActivity): Boolean {
        val email = System.getProperty("signin.email", "sari.wulandari@example.com")
        println("-- tapping the Google button, signing in as $email")
        activity.findViewById<ViewGroup>(R.id.btnGoogleSignIn).getChildAt(0).performClick()
        val request = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).nextStartedActivity // the same start, taken off the list of started ones
        val answer = GoogleSignInStub.signedIn(request.intent, email, System.getProperty("signin.name", "Sari Wulandari"),
            System.getProperty("signin.photo", "https://example.com/photos/user.png"))
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, answer)
        val error = activity.findViewById<TextView>(R.id.loginError)
        // The server call runs on Dispatchers.IO and its result comes back to the main looper.
        for (i in 1..200) {
            if (activity.isFinishing || error.visibility == View.VISIBLE) break
            Thread.sleep(25)
            shadowOf(Looper.getMainLooper()).idle()
        }
        if (!activity.isFinishing) show(activity)
        return activity.isFinishing
    }

    private fun show(activity: Activity) {
        val name = "${screen++}-${activity.javaClass.simpleName}"
        val root = activity.window.decorView
        println("== ${activity.javaClass.simpleName}")
        describe(activity.findViewById(android.R.id.content), "  ")
        // createBitmap throws on a zero width or height, so the activity must already be shown and
        // laid out.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screens/$name.png")
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("   drawn to $file")
    }

    private fun describe(view: View, indent: String) {
        // A hidden or gone view's whole subtree is left out, so only what is on screen gets
        // listed.
        if (view.visibility != View.VISIBLE) return
        // Only ids in package 0x7f, the app's own resources, are printed; framework views are
        // passed over, but their children are still walked.
        if (view.id != View.NO_ID && view.id ushr 24 == 0x7f) {
            val text = (view as? TextView)?.text?.let { " \"$it\"" }
                ?: (view as? WebView)?.let { " loaded ${shadowOf(it).lastLoadedUrl} ${shadowOf(it).lastAdditionalHttpHeaders}" } ?: ""
            println("$indent${view.javaClass.simpleName} ${view.resources.getResourceEntryName(view.id)}$text")
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) describe(view.getChildAt(i), indent)
    }
}
