/*
 * Walks the app's first start with native graphics and saves a numbered PNG of each screen it
 * reaches. It starts AppServer on port 0, which lets the system choose a free port, registers
 * agreement pages under that server's base URL and points ApiClient at it through a system
 * property. It then agrees to the privacy dialog, advances the main looper past the splash delay,
 * and builds each following screen from the intent the previous one started. The server is stopped
 * in finally even when a step throws.
 */
package com.weldetec.booking.zhehang

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import app.net.interceptor.ApiClient
import app.server.AppServer
import com.velmerio.amndsergf.MainActivity
import com.velmerio.amndsergf.mdiajeskrg.SettingsActivity
import com.weldetec.booking.zhehang.ui.splash.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/**
 * The start command of the README (not part of the test suite): starts the app from its launcher
 * activity under Robolectric, with the app's server from stubs/ running, walks through the screens
 * a first start reaches and saves a picture of each in target/screens.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    /**
     * Created when the class is instantiated, so the directory exists before the first save.
     */
    private val screens = File("target/screens").apply { mkdirs() }
    private var count = 0

    /**
     * Idling first draws pending layout work. maxOf(…, 1) is needed because createBitmap rejects a
     * zero width or height, and the counter numbers files in visit order, so the first is
     * 01-privacy.png.
     */
    private fun save(name: String, view: View) {
        shadowOf(Looper.getMainLooper()).idle()
        val root = view.rootView
        val bitmap = Bitmap.createBitmap(maxOf(root.width, 1), maxOf(root.height, 1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File(screens, "%02d-%s.png".format(++count, name))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen: ${file.absolutePath}")
    }

    /**
     * Builds the screen from the last intent recorded by the shadow of the activity that started
     * it.
     */
    private fun <T : Activity> next(from: Activity, type: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    @Test
    fun start() {
        val server = AppServer(0).start()
        listOf(1, 2, 7, 8).forEach { server.setAgreement(it, "${server.baseUrl}agreement/$it.html") }
        System.setProperty(ApiClient.SERVER_PROPERTY, server.baseUrl)
        try {
            val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
            val privacy = ShadowDialog.getLatestDialog()
            save("privacy", privacy.window!!.decorView)
            privacy.findViewById<View>(R.id.tv_agree).performClick()
            save("splash", splash.window.decorView)
            // Four seconds of looper time passes the splash's timed start of the main screen.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))

            val main = next(splash, MainActivity::class.java)
            save("map", main.window.decorView)
            // Each tab is clicked and its screen is saved under the paired name.
            listOf(R.id.ll_two to "bills", R.id.ll_three to "notes", R.id.ll_five to "wardrobe").forEach { (tab, name) ->
                main.findViewById<View>(tab).performClick()
                save(name, main.window.decorView)
            }
            // The settings icon is reached from the third tab, and idling lets that page show
            // before the icon is clicked.
            main.findViewById<View>(R.id.ll_three).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            main.findViewById<View>(R.id.iv_setting).performClick()
            save("settings", next(main, SettingsActivity::class.java).window.decorView)
        } finally {
            server.stop()
        }
    }
}
