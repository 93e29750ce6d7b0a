/*
 * Shows the launch screen: it stores the agreement links, then either plays the startup animation
 * right away when the agreement was already accepted, or shows a privacy dialog first. Accepting
 * the dialog initializes and starts the SDK before the animation plays. Playing the animation also
 * fires a background token request and posts a 4000 ms delayed jump that opens MainActivity once
 * and finishes this screen. The handler, the jump Runnable and the canNavigate flag are shared
 * state: onDestroy clears the handler so the jump cannot fire later, and the flag blocks a second
 * navigation.
 */
package com.weldetec.booking.zhehang.ui.splash

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.weldetec.booking.zhehang.R
import com.velmerio.amndsergf.MainActivity
import com.velmerio.amndsergf.asbdsjrgsg.BaseActivity
import com.sdk.manager.AppManager
import app.agreement.AgreementPrefs
import app.map.location.ChannelHelper
import app.map.location.PrefsHelper
import app.map.location.DeviceIdUtil
import app.net.interceptor.ApiClient
import app.widget.dialog.PrivacyDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SplashActivity : BaseActivity() {

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the activity (the main
     * thread), so the delayed jump runs on the UI thread.
     */
    val handler = Handler()
    /**
     * Set to false on the first navigation, so any later call to goToMain does nothing.
     */
    var canNavigate = true

    val delayedJumpTask = Runnable { goToMain() }

    override fun initView() {
    }

    override fun getLayoutId() = R.layout.activity_splash

    override fun initData(savedInstanceState: Bundle?) {
        // 初始化隐私协议链接
        setupAgreementLinks()
        // 检查隐私协议状态
        checkPrivacyAndStart()
    }

    /**
     * 配置用户协议和隐私政策链接
     * 百度渠道使用固定的协议地址，其他渠道从服务器获取
     */
    fun setupAgreementLinks() {
        // A matching channel writes fixed addresses for all four keys and returns without a
        // network call. Any other channel fetches them asynchronously, so the keys may still hold
        // earlier or missing values while the dialog is on screen.
        if (ChannelHelper.getChannel(this).equals("baidu")) {
            // 使用渠道特定的协议地址
            PrefsHelper.putString("privacy_agreement", "https://h5.protocol-site.example/protocol-config/zhlx/2986e84f38fb43319a1f2d48d43606c1.html")
            PrefsHelper.putString("user_agreement", "https://h5.protocol-site.example/protocol-config/zhlx/19929cf704094699b990b7a5bf903cd3.html")
            PrefsHelper.putString("sdk_list_agreement", "https://h5.protocol-common.example/protocol-config/comm/422d7ea39afe448898c771c2d5652ef5.html")
            PrefsHelper.putString("detailed_list_agreement", "https://h5.protocol-common.example/protocol-config/comm/30e43258fc7541edb9b37721a28d9364.html")
            return
        }
        // 从服务器动态获取协议地址
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val response = ApiClient(1).createService().getAgreementList()
                // Values are written only for a 200 code with non-null data. Types other than 1,
                // 2, 7 and 8 are ignored, and a later item of the same type overwrites an earlier
                // one.
                if (response.code == 200 && response.data != null) {
                    response.data.forEach { item ->
                        if (item == null) return@forEach
                        when (item.protocolType) {
                            1 -> PrefsHelper.putString("privacy_agreement", item.protocolUrl)
                            2 -> PrefsHelper.putString("user_agreement", item.protocolUrl)
                            7 -> PrefsHelper.putString("sdk_list_agreement", item.protocolUrl)
                            8 -> PrefsHelper.putString("detailed_list_agreement", item.protocolUrl)
                        }
                    }
                }
            } catch (e: Exception) {
                // 协议地址获取失败不影响应用启动
            }
        }
    }

    /**
     * 检查隐私协议状态，决定是否显示弹窗
     */
    fun checkPrivacyAndStart() {
        if (AgreementPrefs.isAgreed()) {
            // 用户已同意过隐私协议，直接播放启动动画
            playSplashAnimation()
        } else {
            // 首次启动或未同意，显示隐私协议弹窗
            PrivacyDialog.show(this, object : PrivacyDialog.Callback {
                override fun onAgree() {
                    // 用户同意，保存状态并继续初始化
                    AgreementPrefs.setAgreed(true)
                    // This activity calls initSdk and startSdk only on this first-agreement path,
                    // never when the agreed flag is already stored.
                    AppManager.getInstance().initSdk()
                    AppManager.getInstance().startSdk()
                    playSplashAnimation()
                }

                override fun onDisagree() {
                    // 用户不同意，关闭页面
                    finish()
                }
            })
        }
    }

    /**
     * 播放启动动画
     * 4秒后自动进入主页
     */
    fun playSplashAnimation() {
        // 发起静默登录请求，获取并缓存登录令牌
        performLogin()

        // 显示 Lottie 动画
        findViewById<LottieAnimationView>(R.id.iv_ani).visibility = View.VISIBLE
        // Navigation does not wait for the animation to finish; the fixed 4000 ms delay posted
        // next decides when it happens.
        findViewById<LottieAnimationView>(R.id.iv_ani).playAnimation()

        // 4秒后自动跳转
        handler.postDelayed(delayedJumpTask, 4000)
    }

    /**
     * 执行静默登录，获取用户令牌并缓存
     */
    fun performLogin() {
        val loginRequest = mutableMapOf<String, Any>()
        loginRequest["appSource"] = "zhlx"
        loginRequest["reqimei"] = DeviceIdUtil.getUniqueDeviceId()

        // 如果本地已有令牌则附加到请求中
        val existingToken = PrefsHelper.getString("login_token")
        // The token is attached only when it is non-empty, so a first launch sends just appSource
        // and reqimei.
        if (!existingToken.isNullOrEmpty()) {
            loginRequest["token"] = PrefsHelper.getString("login_token")
        }

        CoroutineScope(Dispatchers.IO).launch {
            try {
                // The device id is sent twice, once inside the map and once as a separate
                // argument.
                val response = ApiClient(1).createService().requestToken(
                    loginRequest,
                    DeviceIdUtil.getUniqueDeviceId()
                )
                if (response.code == 200 && response.data != null) {
                    // This call is not awaited, so navigation can happen before the new token is
                    // stored, and a failed request keeps the old one.
                    PrefsHelper.putString("login_token", response.data.token)
                }
            } catch (e: Exception) {
                // 登录失败不影响应用启动
            }
        }
    }

    /**
     * 跳转到主页
     * 使用防护标志避免重复跳转
     */
    fun goToMain() {
        // The timer is the only caller shown, but the flag still ensures MainActivity is started
        // at most once per activity instance.
        if (canNavigate) {
            canNavigate = false
            val intent = Intent(this, MainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra("type", 1)
            startActivity(intent)
            // Finishing the splash screen keeps it out of the back stack behind MainActivity.
            finish()
        }
    }

    override fun onDestroy() {
        // The callbacks are removed after the super call, but before the activity is gone, so a
        // pending jump cannot start MainActivity from a destroyed screen.
        super.onDestroy()
        // 清除待执行的延迟任务
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * 拦截返回键
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back presses that reach this activity are consumed, so the user cannot leave during the
        // splash delay; all other keys go to the default handling.
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
