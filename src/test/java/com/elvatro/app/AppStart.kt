package com.elvatro.app

import android.app.Activity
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
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the app as Android would (README: the start command): launches SplashActivity, follows
 * each activity the app starts, prints what each screen shows and writes a PNG of it under
 * target/screens. Its name keeps it out of the plain test run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    @Test
    fun start() {
        // The splash runs its animations and its 4 seconds inside setup(), as Robolectric drives
        // the frames; the splash is drawn at 3 seconds, when its animations have settled.
        val splash = Robolectric.buildActivity(SplashActivity::class.java)
        Handler(Looper.getMainLooper()).postDelayed({ show(splash.get(), "1-splash") }, 3000)
        var activity: Activity = splash.setup().get()
        var screen = 2
        while (true) {
            val next = shadowOf(activity).nextStartedActivity ?: break
            activity = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
            // Robolectric's WebView loads no page: as the web engine would, tell the page's
            // client that it has finished, so the screen shows the page and not the overlay.
            activity.findViewById<WebView>(R.id.webView)?.let { shadowOf(it).webViewClient.onPageFinished(it, shadowOf(it).lastLoadedUrl) }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            show(activity, "${screen++}-" + activity.javaClass.simpleName)
        }
    }

    private fun show(activity: Activity, name: String) {
        val root = activity.window.decorView
        println("== ${activity.javaClass.simpleName}")
        describe(activity.findViewById(android.R.id.content), "  ")
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screens/$name.png")
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("   drawn to $file")
    }

    private fun describe(view: View, indent: String) {
        if (view.visibility != View.VISIBLE) return
        if (view.id != View.NO_ID && view.id ushr 24 == 0x7f) {
            val text = (view as? TextView)?.text?.let { " \"$it\"" } ?: ""
            println("$indent${view.javaClass.simpleName} ${view.resources.getResourceEntryName(view.id)}$text")
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) describe(view.getChildAt(i), indent)
    }
}
