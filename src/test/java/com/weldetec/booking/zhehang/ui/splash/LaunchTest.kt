/*
 * Tests the launch flow against a local AppServer that is started fresh before each test and
 * reached through the ApiClient system property. It covers the first start with the privacy
 * dialog, where agreeing starts the navigation SDK, stores agreement addresses and a login token,
 * and opens MainActivity once after the splash delay. It also covers later starts, which skip the
 * dialog through startMain, the channel meta-data, tab switching, recreation and the notes page.
 * Server replies arrive on other threads, so waitFor polls wall time, while splash timing is
 * driven by advancing the main looper clock.
 */
package com.weldetec.booking.zhehang.ui.splash

import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.agreement.AgreementPrefs
import app.map.location.PrefsHelper
import app.map.location.DeviceIdUtil
import app.net.interceptor.ApiClient
import app.server.AppServer
import app.ui.bill.month.HomeFragment
import app.wardrobe.core.module.AlarmFragment
import app.widget.dialog.PrivacyDialog
import com.airbnb.lottie.LottieAnimationView
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory
import com.velmerio.amndsergf.MainActivity
import com.velmerio.amndsergf.madoieorg.DiaryFragment
import com.velmerio.amndsergf.mdiajeskrg.SettingsActivity
import com.weldetec.booking.zhehang.R
import feature.bottomnav.pages.discover.DiscoverFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    private lateinit var server: AppServer
    /**
     * A getter, so each use fetches the shadow of the main looper again.
     */
    private val looper get() = shadowOf(Looper.getMainLooper())

    @Before
    fun startServer() {
        server = AppServer(0).start()
        // Agreement types are registered at fixed addresses so the stored preferences can be
        // compared as exact strings.
        listOf(1, 2, 5, 7, 8).forEach { server.setAgreement(it, "http://127.0.0.1/agreement/$it") }
        System.setProperty(ApiClient.SERVER_PROPERTY, server.baseUrl)
    }

    @After
    fun stopServer() = server.stop()

    /**
     * Polls every 20 ms for up to 10 s of wall time, because looper idling does not drive network
     * threads. The last assert evaluates the condition once more, so a timeout fails the test.
     */
    private fun waitFor(what: () -> Boolean) {
        val end = System.nanoTime() + Duration.ofSeconds(10).toNanos()
        while (!what() && System.nanoTime() < end) Thread.sleep(20)
        assertTrue(what())
    }

    /** A later start: from the launcher to the main screen. */
    private fun startMain(): ActivityController<MainActivity> {
        // Marking the agreement as given skips the dialog, and 4 s of looper time passes the
        // splash delay before MainActivity is built from the intent the splash started.
        AgreementPrefs.setAgreed(true)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        looper.idleFor(Duration.ofSeconds(4))
        return Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup()
    }

    @Test
    fun firstStartDisagreeClosesTheApp() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val dialog = ShadowDialog.getLatestDialog() as PrivacyDialog
        dialog.findViewById<View>(R.id.tv_disagree).performClick()
        // Disagreeing finishes the splash at once, records no agreement, and starts no screen even
        // 5 s later.
        assertTrue(splash.isFinishing)
        assertFalse(AgreementPrefs.isAgreed())
        looper.idleFor(Duration.ofSeconds(5))
        assertNull(shadowOf(splash).nextStartedActivity)
    }

    @Test
    fun firstStartAgreeStartsSdksFetchesAddressesAndOpensMainOnce() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val dialog = ShadowDialog.getLatestDialog() as PrivacyDialog
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.tv_agree).performClick()

        assertTrue(AgreementPrefs.isAgreed())
        // The navigation SDK is already initialised directly after the click.
        assertTrue(BaiduNaviManagerFactory.getBaiduNaviManager().isInited)
        val animation = splash.findViewById<LottieAnimationView>(R.id.iv_ani)
        assertEquals(View.VISIBLE, animation.visibility)
        assertTrue(animation.isAnimating)
        // Types 1, 2, 7 and 8 map to four preference keys; once the last one appears, the other
        // three are checked without waiting.
        waitFor { PrefsHelper.getString("detailed_list_agreement") == "http://127.0.0.1/agreement/8" }
        assertEquals("http://127.0.0.1/agreement/1", PrefsHelper.getString("privacy_agreement"))
        assertEquals("http://127.0.0.1/agreement/2", PrefsHelper.getString("user_agreement"))
        assertEquals("http://127.0.0.1/agreement/7", PrefsHelper.getString("sdk_list_agreement"))
        waitFor { !PrefsHelper.getString("login_token").isNullOrEmpty() }
        // The stored token must be the one the server issued for this device's id.
        assertEquals(server.tokenOf(DeviceIdUtil.getUniqueDeviceId()), PrefsHelper.getString("login_token"))

        // Back is consumed during the splash and does not finish it.
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
        assertFalse(splash.isFinishing)
        // Measured on the looper clock, which the wall-clock waits above do not advance: no start
        // by 3900 ms, a start by 4100 ms.
        looper.idleFor(Duration.ofMillis(3900))
        assertNull(shadowOf(splash).nextStartedActivity)
        looper.idleFor(Duration.ofMillis(200))
        val intent = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        // A second read finds nothing, so MainActivity was started only once.
        assertNull(shadowOf(splash).nextStartedActivity)
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        assertTrue(main.findViewById<View>(R.id.ll_one).isSelected)
        // The first tab is selected and the diary page is shown by default.
        assertTrue(main.diaryFragment!!.isVisible)
    }

    @Test
    fun laterStartShowsNoDialogAndSendsTheStoredToken() {
        // A token already stored is sent as it is, and the server records it against the device
        // id.
        PrefsHelper.putString("login_token", "token-kept")
        val main = startMain().get()
        assertNull(ShadowDialog.getLatestDialog())
        waitFor { server.tokenOf(DeviceIdUtil.getUniqueDeviceId()) == "token-kept" }
        assertTrue(main.findViewById<View>(R.id.ll_one).isSelected)
    }

    @Test
    fun baiduChannelStoresTheFixedAddressesWithoutAskingTheServer() {
        val app = RuntimeEnvironment.getApplication()
        // The mutable package info lets the test set the channel in the application meta-data
        // before the app reads it.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName)
            .applicationInfo.metaData.putString("UMENG_CHANNEL", "baidu")
        startMain()
        assertTrue(PrefsHelper.getString("privacy_agreement").startsWith("https://h5.protocol-site.example/"))
        assertTrue(PrefsHelper.getString("detailed_list_agreement").startsWith("https://h5.protocol-common.example/"))
        // The half-second pause gives any server reply time to arrive, so the check shows the
        // fixed address was not replaced.
        Thread.sleep(500)
        assertEquals("https://h5.protocol-site.example/protocol-config/zhlx/19929cf704094699b990b7a5bf903cd3.html",
            PrefsHelper.getString("user_agreement"))
    }

    @Test
    fun tabsSwitchPagesKeepTheirStateAndBackTwiceLeaves() {
        val controller = startMain()
        val main = controller.get()
        val white = main.resources.getColor(R.color.white)
        // Each entry pairs a tab and its label with the one page class expected to be visible,
        // ending back on the first tab.
        val tabs = listOf(
            Triple(R.id.ll_two, R.id.tv_two, HomeFragment::class.java),
            Triple(R.id.ll_three, R.id.tv_three, DiscoverFragment::class.java),
            Triple(R.id.ll_five, R.id.tv_five, AlarmFragment::class.java),
            Triple(R.id.ll_one, R.id.tv_one, DiaryFragment::class.java)
        )
        tabs.forEach { (tab, label, page) ->
            main.findViewById<View>(tab).performClick()
            looper.idle()
            // Exactly one fragment may be visible after each switch.
            val shown = main.supportFragmentManager.fragments.filter { it.isVisible }
            assertEquals(listOf(page), shown.map { it.javaClass })
            assertTrue(main.findViewById<LinearLayout>(tab).isSelected)
            assertEquals(white, main.findViewById<TextView>(label).currentTextColor)
        }
        // Clicking the current tab twice keeps the same fragment instance and shows only it.
        val home = main.homeFragment
        main.findViewById<View>(R.id.ll_two).performClick()
        main.findViewById<View>(R.id.ll_two).performClick()
        looper.idle()
        assertSame(home, main.homeFragment)
        assertEquals(listOf(home), main.supportFragmentManager.fragments.filter { it.isVisible })

        // The first press only warns. The pause makes the press at 556 count as a new first press,
        // so only the quick press after it finishes the activity.
        main.onBackPressed()
        assertEquals("请再按一次退出程序", ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
        Thread.sleep(2100) // the back presses are timed by the wall clock
        main.onBackPressed()
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun recreatedMainRestartsFromTheSplash() {
        val controller = startMain()
        // A recreated main screen starts SplashActivity instead of carrying on.
        controller.recreate()
        val intent = shadowOf(controller.get()).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, intent.component!!.className)
    }

    @Test
    fun notesAreListedNewestFirstClearedAfterConfirmAndSettingsOpen() {
        val main = startMain().get()
        main.findViewById<View>(R.id.ll_three).performClick()
        looper.idle()
        listOf("买牛奶", "订机票").forEach { text ->
            main.findViewById<View>(R.id.tv_add).performClick()
            val dialog = ShadowDialog.getLatestDialog()
            dialog.findViewById<EditText>(R.id.edt_content).setText(text)
            dialog.findViewById<View>(R.id.tv_sure).performClick()
            looper.idle()
        }
        val list = main.findViewById<RecyclerView>(R.id.rv_dustbin)
        // measure(0, 0) is an unspecified size, and the 1000 by 1000 layout turns rows into
        // children that are read in display order, newest first.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 1000)
        val rows = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_content).text.toString() }
        assertEquals(listOf("订机票", "买牛奶"), rows)

        main.findViewById<View>(R.id.tv_clear).performClick()
        // Clearing asks for confirmation, and bt_quit confirms it, emptying the adapter.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.bt_quit).performClick()
        looper.idle()
        assertEquals(0, list.adapter!!.itemCount)

        // The settings icon starts SettingsActivity.
        main.findViewById<View>(R.id.iv_setting).performClick()
        assertEquals(SettingsActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }
}
