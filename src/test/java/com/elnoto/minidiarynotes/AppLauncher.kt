/*
 * Each hop builds the activity named by the current intent, passing that intent in. It then runs
 * the main looper so posted work can start the next screen, and takes that started intent. The
 * loop stops when a screen starts nothing or after 10 hops. The last screen's decor view is drawn
 * into a bitmap sized by the @Config qualifiers. main() runs the class with JUnitCore, prints each
 * failure's trace and exits 0 only on success.
 */
package com.elnoto.minidiarynotes

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app the way Android does: resolves the manifest's MAIN/LAUNCHER activity, starts it,
 * follows the screens it routes to, prints the class of the screen reached and saves it as
 * target/start-screen.png. Run through main() (see README), not by Surefire.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppLauncher {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // The first activity the package manager resolves for MAIN/LAUNCHER is used. An empty
        // result throws.
        var intent: Intent? = launch.setClassName(app, app.packageManager.queryIntentActivities(launch, 0).first().activityInfo.name)
        var screen: Activity? = null
        var hops = 0
        // hops++ < 10 caps the chain at 10 activities, so two screens that keep starting each
        // other cannot loop forever.
        while (intent != null && hops++ < 10) {
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(intent.component!!.className) as Class<Activity>
            screen = Robolectric.buildActivity(cls, intent).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            intent = shadowOf(screen).nextStartedActivity
        }
        val view = screen!!.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // The path is relative to the working directory, and the target directory must already
        // exist or opening the stream throws.
        val png = File("target/start-screen.png")
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen reached: ${screen.javaClass.name} (${png.path})")
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            val result = JUnitCore.runClasses(AppLauncher::class.java)
            result.failures.forEach { println(it.trace) }
            System.exit(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
