/*
 * Covers the settings screen: the push switch and version label, sign-in through the avatar and
 * login screen, and logout and account removal behind their confirmations. It also covers the rows
 * that open web pages and other screens, and the two features that call a local AppServer, version
 * checks and feedback. State is prepared by writing straight into PrefsHelper and AgreementPrefs,
 * and checked the same way afterwards. Server tests point ApiClient at the test server through a
 * system property and clear it in finally, since system properties are process-wide and would leak
 * into later tests.
 */
package com.velmerio.amndsergf.mdiajeskrg

import android.content.Intent
import android.os.Looper.getMainLooper
import android.view.View
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import app.agreement.AgreementPrefs
import app.dialog.CancelAgreementDialog
import app.login.LoginActivity
import app.map.location.PrefsHelper
import app.net.interceptor.ApiClient
import app.server.AppServer
import app.util.isLogin
import com.velmerio.amndsergf.waekdsjg.WebPageActivity
import com.velmerio.amndsergf.waekdsjg.WebViewActivity
import com.weldetec.booking.zhehang.R
import common.util.tools.SharedPrefsUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {

    private fun openSettings(): SettingsActivity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()

    // Waits out the single-click interval first, so every tap counts.
    private fun tap(view: View) {
        // Advancing the fake main-looper clock, rather than sleeping, is what lets consecutive
        // taps pass the interval.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1))
        view.performClick()
        shadowOf(getMainLooper()).idle()
    }

    private fun SettingsActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * The declared non-null Intent makes Kotlin check the platform value, so a tap that starts
     * nothing fails inside this helper.
     */
    private fun SettingsActivity.openedBy(id: Int): Intent {
        tap(findViewById(id))
        return shadowOf(this).nextStartedActivity
    }

    /**
     * Presses tv_sure unless told otherwise, then drains the looper so the dialog's action has run
     * before the caller checks state.
     */
    private fun confirmLatestDialog(buttonId: Int = R.id.tv_sure) {
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        ShadowDialog.getLatestDialog().findViewById<View>(buttonId).performClick()
        shadowOf(getMainLooper()).idle()
    }

    // The answer comes from a background call; wait until it is shown.
    private fun awaitToast(shownBefore: Int): String {
        // Polls for up to ten seconds for a toast newer than shownBefore. Each round sleeps 10 ms
        // and idles the main looper so the background result can post its toast. On timeout it
        // returns the older last toast, so the caller's equality check fails.
        val deadline = System.currentTimeMillis() + 10_000
        while (ShadowToast.shownToastCount() == shownBefore && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            shadowOf(getMainLooper()).idle()
        }
        return ShadowToast.getTextOfLatestToast()
    }

    @Test
    fun pushSwitchIsKeptAcrossOpeningsAndVersionShows() {
        // The first activity is destroyed before the second opens, so the checked box must come
        // from stored state, not a live instance.
        val first = Robolectric.buildActivity(SettingsActivity::class.java).setup()
        val switch = first.get().findViewById<CheckBox>(R.id.iv_switch)
        assertFalse(switch.isChecked)
        switch.performClick()
        first.pause().stop().destroy()

        val second = openSettings()
        assertTrue(second.findViewById<CheckBox>(R.id.iv_switch).isChecked)
        assertEquals("V1.0.0", second.text(R.id.tv_code))
    }

    @Test
    fun avatarSignsInWithAValidNumberOnly() {
        val settings = openSettings()
        assertEquals("点击头像登录", settings.text(R.id.tv_phone))
        assertEquals(View.GONE, settings.findViewById<View>(R.id.tv_logout).visibility)

        tap(settings.findViewById(R.id.iv_user_heart))
        // The avatar starts LoginActivity for a result with request code 100; that result is
        // delivered by hand through receiveResult.
        val request = shadowOf(settings).nextStartedActivityForResult
        assertEquals(100, request.requestCode)
        val login = Robolectric.buildActivity(LoginActivity::class.java, request.intent).setup().get()
        // 12812345678 fails the mobile rule on its second digit, so a toast shows, the login
        // screen stays open and nobody is signed in.
        login.phoneView.setText("12812345678")
        login.loginButton.performClick()
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast())
        assertFalse(login.isFinishing)
        assertFalse(isLogin())

        // A valid number finishes login. Feeding its result code and intent back makes settings
        // show 138****5678 and the logout row.
        login.phoneView.setText("13812345678")
        login.loginButton.performClick()
        assertTrue(login.isFinishing)
        shadowOf(settings).receiveResult(request.intent, shadowOf(login).resultCode, shadowOf(login).resultIntent)
        assertEquals("138****5678", settings.text(R.id.tv_phone))
        assertEquals(View.VISIBLE, settings.findViewById<View>(R.id.tv_logout).visibility)
    }

    @Test
    fun logoutAsksFirstAndOnlyConfirmSignsOut() {
        // Sign-in state is written directly, so the screen opens already signed in.
        PrefsHelper.putBoolean("is_login", true)
        PrefsHelper.putString("login_phone", "13812345678")
        val settings = openSettings()
        assertEquals("138****5678", settings.text(R.id.tv_phone))

        tap(settings.findViewById(R.id.tv_logout))
        // Passing tv_cancel presses cancel instead of the default button; sign-in and the logout
        // row survive.
        confirmLatestDialog(R.id.tv_cancel)
        assertTrue(isLogin())
        assertEquals(View.VISIBLE, settings.findViewById<View>(R.id.tv_logout).visibility)

        tap(settings.findViewById(R.id.tv_logout))
        confirmLatestDialog()
        assertFalse(isLogin())
        assertEquals("点击头像登录", settings.text(R.id.tv_phone))
        assertEquals(View.GONE, settings.findViewById<View>(R.id.tv_logout).visibility)
    }

    @Test
    fun unregisterClosesEveryPageThreeSecondsLaterAndResetsConsentPushAndLogin() {
        AgreementPrefs.setAgreed(true)
        PrefsHelper.putBoolean("is_login", true)
        PrefsHelper.putString("login_phone", "13812345678")
        val other = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        val settings = openSettings()
        // The push switch is turned on here so that its reset to false can be checked at the end.
        settings.findViewById<CheckBox>(R.id.iv_switch).performClick()

        tap(settings.findViewById(R.id.rl_account_unregist))
        assertEquals("确认注销", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_title).text.toString())
        confirmLatestDialog()
        assertEquals("已注销，3s后将自动退出应用", ShadowToast.getTextOfLatestToast())
        // After the confirm, 2.9 s of fake time pass with nothing finished and consent and login
        // still set.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2900))
        assertFalse(settings.isFinishing)
        assertTrue(AgreementPrefs.isAgreed() && isLogin())

        // The next 100 ms reaches the 3 s mark. Then this activity and the AboutActivity both
        // finish, and consent, login, phone and push are all cleared.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100))
        assertTrue(settings.isFinishing)
        assertTrue(other.isFinishing)
        assertFalse(AgreementPrefs.isAgreed() || isLogin())
        assertEquals("", PrefsHelper.getString("login_phone"))
        // get with a default of true returns false, so isPush holds an explicit false.
        assertEquals(false, SharedPrefsUtil.getInstance().get("isPush", true))
    }

    @Test
    fun unregisterRowIsHiddenOnVivoChannels() {
        // The row is visible by default.
        assertEquals(View.VISIBLE, openSettings().findViewById<View>(R.id.rl_account_unregist).visibility)

        val app = RuntimeEnvironment.getApplication()
        // Writing UMENG_CHANNEL into the package's application meta-data before a new activity is
        // built hides the row, so the screen reads the channel when it is created.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName)
            .applicationInfo.metaData.putString("UMENG_CHANNEL", "vivo_store")
        assertEquals(View.GONE, openSettings().findViewById<View>(R.id.rl_account_unregist).visibility)
    }

    @Test
    fun eachRowOpensItsPage() {
        // Each triple is a row id, a PrefsHelper key and the expected title. The URL for each key
        // is stored before the screen opens, and the rows must forward whatever URL is stored.
        val agreements = listOf(
            Triple(R.id.rl_xy, "user_agreement", "用户协议"),
            Triple(R.id.cl_privacy, "privacy_agreement", "隐私政策"),
            Triple(R.id.rl_sdk, "sdk_list_agreement", "第三方SDK目录"),
            Triple(R.id.rl_detailed, "detailed_list_agreement", "个人信息收集清单")
        )
        agreements.forEach { (_, key, _) -> PrefsHelper.putString(key, "https://agreements.example/$key.html") }
        val settings = openSettings()

        // The filing row opens WebViewActivity, which loads a fixed address under its title rather
        // than a stored one.
        val filing = settings.openedBy(R.id.tv_setting_bah)
        assertEquals(WebViewActivity::class.java.name, filing.component!!.className)
        val page = Robolectric.buildActivity(WebViewActivity::class.java, filing).setup().get()
        assertEquals("备案", page.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals(
            "https://beian.miit.gov.cn/#/Integrated/recordQuery",
            shadowOf(page.findViewById<WebView>(R.id.web_view)).lastLoadedUrl
        )

        // Agreement rows go to WebPageActivity instead, passing url and title extras.
        agreements.forEach { (id, key, title) ->
            val intent = settings.openedBy(id)
            assertEquals(WebPageActivity::class.java.name, intent.component!!.className)
            assertEquals("https://agreements.example/$key.html", intent.getStringExtra("url"))
            assertEquals(title, intent.getStringExtra("title"))
        }

        // About is built from the intent settings started, and it shows the app name and the same
        // version as settings.
        val about = Robolectric.buildActivity(AboutActivity::class.java, settings.openedBy(R.id.cl_about)).setup().get()
        assertEquals("智航旅行", about.findViewById<TextView>(R.id.tv_app_name).text.toString())
        assertEquals("V1.0.0", about.findViewById<TextView>(R.id.tv_version).text.toString())
        assertEquals(FeedbackActivity::class.java.name, settings.openedBy(R.id.cl_opinion).component!!.className)

        // Here the delete-user row only shows CancelAgreementDialog; what its confirm does is
        // checked in the consent-withdrawal test.
        tap(settings.findViewById(R.id.rl_delete_user))
        assertTrue(ShadowDialog.getLatestDialog() is CancelAgreementDialog)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun versionCheckTellsWhatTheServerAnswers() {
        // Two servers: the one used for answers, and gone, which is started then stopped so that
        // its base URL no longer answers.
        val server = AppServer(0).start()
        val gone = AppServer(0).start().apply { stop() }
        try {
            System.setProperty(ApiClient.SERVER_PROPERTY, server.baseUrl)
            val settings = openSettings()
            val row = settings.findViewById<View>(R.id.cl_version)
            server.publishVersion(1, "1.0.0")
            tap(row)
            // Each awaitToast call passes the number of toasts already shown: 0, then 1, then 2,
            // since every check adds exactly one.
            assertEquals("当前已是最新版本", awaitToast(0))

            server.publishVersion(2, "1.1.0")
            tap(row)
            assertEquals("发现新版本V1.1.0", awaitToast(1))

            // The changed property takes effect for the very next check, as the failure toast
            // shows.
            System.setProperty(ApiClient.SERVER_PROPERTY, gone.baseUrl)
            tap(row)
            assertEquals("检查更新失败，请稍后重试", awaitToast(2))
        } finally {
            server.stop()
            System.clearProperty(ApiClient.SERVER_PROPERTY)
        }
    }

    @Test
    fun withdrawingConsentClearsStoredDataAndClosesTheApp() {
        AgreementPrefs.setAgreed(true)
        PrefsHelper.putBoolean("is_login", true)
        PrefsHelper.putString("login_phone", "13812345678")
        val settings = openSettings()

        // Unlike unregister, confirming here clears login, phone and consent and finishes the
        // screen at once, with no delay.
        tap(settings.findViewById(R.id.rl_delete_user))
        confirmLatestDialog()
        assertFalse(isLogin())
        assertEquals("", PrefsHelper.getString("login_phone"))
        assertFalse(AgreementPrefs.isAgreed())
        assertTrue(settings.isFinishing)
    }

    @Test
    fun feedbackReachesTheServerInOrderAndStaysWhenItCannot() {
        val server = AppServer(0).start()
        try {
            System.setProperty(ApiClient.SERVER_PROPERTY, server.baseUrl)
            val settings = openSettings()
            // Opens a fresh FeedbackActivity from the settings row each time and records the toast
            // count. It then waits for the next toast, whether validation or the server produced
            // it.
            fun submit(text: String): FeedbackActivity {
                val page = Robolectric.buildActivity(FeedbackActivity::class.java, settings.openedBy(R.id.cl_opinion)).setup().get()
                page.findViewById<EditText>(R.id.et_content).setText(text)
                val shown = ShadowToast.shownToastCount()
                page.findViewById<View>(R.id.tv_submit).performClick()
                awaitToast(shown)
                return page
            }
            // Whitespace only counts as empty: the page stays, and nothing reaches the server,
            // which later holds only the two real entries.
            assertFalse(submit("  ").isFinishing)
            assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast())

            assertTrue(submit("地图加载有点慢").isFinishing)
            assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast())
            assertTrue(submit("希望能导出账单").isFinishing)
            // The server keeps submissions in arrival order.
            assertEquals(listOf("地图加载有点慢", "希望能导出账单"), server.feedbacks())

            // With the server stopped, the failure toast shows, and the page stays open with the
            // typed text still in place.
            server.stop()
            val page = submit("衣橱图片加载失败")
            assertEquals("提交失败，请稍后重试", ShadowToast.getTextOfLatestToast())
            assertFalse(page.isFinishing)
            assertEquals("衣橱图片加载失败", page.findViewById<EditText>(R.id.et_content).text.toString())
        } finally {
            server.stop()
            System.clearProperty(ApiClient.SERVER_PROPERTY)
        }
    }
}
