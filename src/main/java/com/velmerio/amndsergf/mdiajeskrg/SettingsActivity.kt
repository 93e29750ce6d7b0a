/*
 * Drives the settings screen: rows get click handlers that log an analytics event in some cases
 * and open other screens, a checkbox mirrors the stored push flag, and the app version is shown.
 * Login state comes from isLoggedIn and the stored phone, and checkLoginStatusAndUpdateUI reruns
 * after the logout dialog confirms and after a matching activity result. The unregister dialog
 * schedules exitRunnable on the main-thread handler. logoutAndExit then clears that handler before
 * resetting stored flags and calling popAllActivity. initView sets a preference flag that onResume
 * consumes once to attach a fragment container.
 */
package com.velmerio.amndsergf.mdiajeskrg

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout

import com.androidx.utils.PlateInsideActivityUtil
import com.weldetec.booking.zhehang.R
import com.velmerio.amndsergf.asbdsjrgsg.BaseActivity
import com.umeng.analytics.MobclickAgent

import app.agreement.AgreementPrefs
import app.util.adjustViewGroup as attachFragment
import app.util.isLogin as isLoggedIn
import app.util.maskPhone
import common.ext.functions.runIfNotNull
import app.ui.launch.WebLauncher as WebHelper
import app.map.location.ChannelHelper as ChannelUtil
import common.util.tools.ClickUtil
import app.map.location.PrefsHelper
import common.util.tools.SharedPrefsUtil
import common.util.tools.TopBarHelper
import app.dialog.AccountCancelDialog
import app.dialog.CancelAgreementDialog
import app.dialog.AccountCancelDialog as ConfirmDialog

import kotlinx.coroutines.Job

class SettingsActivity : BaseActivity() {

    var accountDialog: AccountCancelDialog? = null
    var loginDialog: CancelAgreementDialog? = null
    var confirmDialog: ConfirmDialog? = null

    var job2: Job? = null
    /**
     * Kept as one instance so logoutAndExit can cancel every queued copy of it at once through the
     * handler.
     */
    val exitRunnable = Runnable { logoutAndExit() }
    /**
     * Bound to the main looper, so the delayed exit runs on the UI thread and can close activities
     * directly.
     */
    var handler = Handler(Looper.getMainLooper())

    /**
     * Before anything else it drops every pending callback on handler. If confirm was tapped twice
     * and two exits were queued 3000 ms apart, the first run removes the second, so the sign-out
     * runs once.
     */
    private  fun logoutAndExit() {
        // Signs out and resets the push flag and the agreement flag before closing every activity,
        // so the next launch starts signed out from the not-agreed state.
        handler.removeCallbacksAndMessages(null)
        UserManager.clearAfterLogout()
        SharedPrefsUtil.getInstance().put("isPush", false)
        AgreementPrefs.setAgreed(false)
        PlateInsideActivityUtil.getInstance().popAllActivity()
    }

    var job1: Job? = null
    var unregisterDialog: AccountCancelDialog? = null

    /**
     * Creates the dialog in mode 1 only on first use and reuses it afterwards. A fresh listener is
     * set on every call. Confirming only shows a toast and schedules exitRunnable 3000 ms later;
     * the sign-out itself happens in logoutAndExit when that delay ends.
     */
    fun showUnregisterDialog() {
        if (unregisterDialog == null) {
            unregisterDialog = AccountCancelDialog(this, 1)
        }
        unregisterDialog?.let {
            it.setListener(object : AccountCancelDialog.OnClickListen {
                override fun onConfirm() {
                    Toast.makeText(this@SettingsActivity, "已注销，3s后将自动退出应用", Toast.LENGTH_SHORT).show()
                    handler.postDelayed(exitRunnable, 3000)
                }
            })
            it.show()
        }
    }


    override fun getLayoutId(): Int = R.layout.activity_setting

    /**
     * Writes isFirstSett as true so that onResume sees it once, clears it, and attaches the
     * fragment container. Later resumes of the same screen skip the attach until initView sets the
     * flag again.
     */
    override fun initView(savedInstanceState: Bundle?) {
        PrefsHelper.putBoolean("isFirstSett",true)
        TopBarHelper.setup(this, findViewById<ConstraintLayout>(R.id.rl_top))
        TopBarHelper.setStatusBarMode(this, false)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        // The permissions row is always hidden on this screen.
        findViewById<ConstraintLayout>(R.id.cl_permissions).visibility = View.GONE

        ClickUtil.setOnClick(findViewById<TextView>(R.id.tv_setting_bah), object : ClickUtil.OnClickListener {
            override fun onClick() {
                WebHelper.openWebView(
                    this@SettingsActivity,
                    "https://beian.miit.gov.cn/#/Integrated/recordQuery",
                    "备案"
                )
            }
        })

        // Runs before the logout listener is bound so the phone text and logout button match the
        // current login state from the first frame.
        checkLoginStatusAndUpdateUI()
        ClickUtil.setOnClick(findViewById<TextView>(R.id.tv_logout), object : ClickUtil.OnClickListener {
            override fun onClick() {
                runIfNotNull(this@SettingsActivity) {
                    if (accountDialog == null) {
                        // Mode 2 distinguishes this logout dialog from the unregister dialog built
                        // with mode 1. The instance is reused on later taps.
                        accountDialog = AccountCancelDialog(this@SettingsActivity, 2)
                    }
                    accountDialog!!.setListener(object : AccountCancelDialog.OnClickListen {
                        // Clears the session, then refreshes the header. With isLoggedIn now
                        // false, the else branch shows the login prompt and hides the logout
                        // button.
                        override fun onConfirm() {
                            UserManager.clearAfterLogout()
                            checkLoginStatusAndUpdateUI()
                        }
                    })
                    accountDialog!!.show()
                }
            }
        })
        ClickUtil.setOnClick(findViewById<ImageView>(R.id.iv_user_heart), object : ClickUtil.OnClickListener {
            override fun onClick() {
                // Opening login from the avatar pairs with onActivityResult, which refreshes the
                // header when the login screen returns.
                runIfNotNull(this@SettingsActivity) { context ->
                    ActivityNavigator.openLogin(context)
                }
            }
        })

    }

    override fun onResume() {
        super.onResume()
        // True only after initView has set it and no resume has consumed it yet.
        if(PrefsHelper.getBoolean("isFirstSett")){
            PrefsHelper.putBoolean("isFirstSett",false)
            attachFragment(findViewById<FrameLayout>(R.id.fl_a_container))
        }

    }

    override fun initData() {
        val switchView = findViewById<CheckBox>(R.id.iv_switch)
        // 推送开关
        switchView.isChecked = SharedPrefsUtil.getInstance().get("isPush", false) as Boolean
        // Each toggle immediately persists the new state under isPush, the same key logoutAndExit
        // resets to false.
        switchView.setOnCheckedChangeListener { _, isChecked ->
            runIfNotNull(this@SettingsActivity) {
                SharedPrefsUtil.getInstance().put("isPush", isChecked)
            }
        }

        val pInfo = packageManager.getPackageInfo(packageName, 0)
        val versionName = pInfo.versionName
        // Prefixes the installed versionName, so "1.4.2" is shown as "V1.4.2".
        findViewById<TextView>(R.id.tv_code).text = "V" + versionName
        ClickUtil.setOnClick(findViewById<ConstraintLayout>(R.id.cl_version), object : ClickUtil.OnClickListener {
            override fun onClick() {
                // The analytics event is sent before the update check starts, so it is counted
                // even if the check does nothing.
                MobclickAgent.onEvent(this@SettingsActivity, "jcgx")
                runIfNotNull(this@SettingsActivity) {
                    VersionUpdateChecker(this@SettingsActivity).checkManual()
                }
            }
        })
        ClickUtil.setOnClick(findViewById<ConstraintLayout>(R.id.cl_opinion), object : ClickUtil.OnClickListener {
            override fun onClick() {
                MobclickAgent.onEvent(this@SettingsActivity, "feedback")
                runIfNotNull(this@SettingsActivity) {
                    ActivityNavigator.openFeedback(this@SettingsActivity)
                }
            }
        })
        ClickUtil.setOnClick(findViewById<ConstraintLayout>(R.id.cl_about), object : ClickUtil.OnClickListener {
            override fun onClick() {
                MobclickAgent.onEvent(this@SettingsActivity, "feedback")
                runIfNotNull(this@SettingsActivity) {
                    ActivityNavigator.openAbout(this@SettingsActivity)
                }
            }
        })
        ClickUtil.setOnClick(findViewById<ConstraintLayout>(R.id.rl_xy), object : ClickUtil.OnClickListener {
            override fun onClick() {
                MobclickAgent.onEvent(this@SettingsActivity, "user_agreement")
                runIfNotNull(this@SettingsActivity) {
                    ActivityNavigator.openAgreement(this@SettingsActivity)
                }
            }
        })
        ClickUtil.setOnClick(findViewById<ConstraintLayout>(R.id.cl_privacy), object : ClickUtil.OnClickListener {
            override fun onClick() {
                MobclickAgent.onEvent(this@SettingsActivity, "privacy")
                runIfNotNull(this@SettingsActivity) {
                    ActivityNavigator.openPrivacy(this@SettingsActivity)
                }
            }
        })
        ClickUtil.setOnClick(findViewById<RelativeLayout>(R.id.rl_sdk), object : ClickUtil.OnClickListener {
            override fun onClick() {
                runIfNotNull(this@SettingsActivity) {
                    ActivityNavigator.openSdkList(this@SettingsActivity)
                }
            }
        })
        ClickUtil.setOnClick(findViewById<RelativeLayout>(R.id.rl_detailed), object : ClickUtil.OnClickListener {
            override fun onClick() {
                runIfNotNull(this@SettingsActivity) {
                    ActivityNavigator.openDetailedList(this@SettingsActivity)
                }
            }
        })
        ClickUtil.setOnClick(findViewById<RelativeLayout>(R.id.rl_delete_user), object : ClickUtil.OnClickListener {
            override fun onClick() {
                runIfNotNull(this@SettingsActivity) {
                    ActivityNavigator.openDeleteUser(this@SettingsActivity)
                }
            }
        })
        // For a channel name containing this substring the unregister row is hidden. Its click
        // handler is still attached below but cannot be reached.
        if (ChannelUtil.getChannel(this).contains("vivo")){
            findViewById<RelativeLayout>(R.id.rl_account_unregist).visibility = View.GONE
        }
        ClickUtil.setOnClick(findViewById<RelativeLayout>(R.id.rl_account_unregist), object : ClickUtil.OnClickListener {
            override fun onClick() {
                runIfNotNull(this@SettingsActivity) {
                    showUnregisterDialog()
                }
            }
        })
    }

    /**
     * 检查登录状态并更新UI显示
     * 未登录：显示"点击头像登录"，隐藏退出按钮
     * 已登录：显示手机号，显示退出按钮
     */
    fun checkLoginStatusAndUpdateUI() {
        if (isLoggedIn()) {
            // 已登录
            // 显示退出登录按钮
            findViewById<TextView>(R.id.tv_logout).visibility = View.VISIBLE
            // The phone line is replaced only when a non-empty phone is stored. Otherwise tv_phone
            // keeps whatever text it already had, such as the earlier login prompt.
            if (!PrefsHelper.getString("login_phone").isNullOrEmpty()) {
                findViewById<TextView>(R.id.tv_phone).text = maskPhone(
                    PrefsHelper.getString("login_phone")
                )
            }
        } else {
            // 未登录
            // 提示"点击头像登录"
            findViewById<TextView>(R.id.tv_phone).text = "点击头像登录"
            // 隐藏退出登录按钮
            findViewById<TextView>(R.id.tv_logout).visibility = View.GONE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both jobs are nullable and are cancelled only if they were assigned.
        job1?.cancel()
        job2?.cancel()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 返回后刷新登录状态
        if (requestCode == 100 && resultCode == 200) {
            checkLoginStatusAndUpdateUI()
        }
    }

}
