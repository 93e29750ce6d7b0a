/*
 * Gathers navigation entry points. Four legal pages open as web pages whose addresses come from
 * PrefsHelper under fixed keys. The about, feedback and login screens start as activities.
 * openDeleteUser asks for confirmation first. It then clears every SharedPreferences file in the
 * app's shared_prefs folder plus app_prefs, marks the agreement as not accepted, and finishes all
 * tracked activities.
 */
package com.velmerio.amndsergf.mdiajeskrg

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.agreement.AgreementPrefs
import app.dialog.CancelAgreementDialog
import app.login.LoginActivity
import app.map.location.PrefsHelper
import app.ui.launch.WebLauncher
import com.androidx.utils.PlateInsideActivityUtil
import java.io.File

object ActivityNavigator {

    fun openAgreement(context: Context) = openStoredPage(context, "user_agreement", "用户协议")

    fun openPrivacy(context: Context) = openStoredPage(context, "privacy_agreement", "隐私政策")

    fun openSdkList(context: Context) = openStoredPage(context, "sdk_list_agreement", "第三方SDK目录")

    fun openDetailedList(context: Context) = openStoredPage(context, "detailed_list_agreement", "个人信息收集清单")

    private fun openStoredPage(context: Context, key: String, title: String) {
        // The address is read from the store on each call, so a newly stored address is used on
        // the next open.
        WebLauncher.openPage(context, PrefsHelper.getString(key), title)
    }

    fun openAbout(context: Context) {
        context.startActivity(Intent(context, AboutActivity::class.java))
    }

    fun openFeedback(context: Context) {
        context.startActivity(Intent(context, FeedbackActivity::class.java))
    }

    /** Settings refreshes its sign-in state when request 100 comes back with 200. */
    fun openLogin(activity: Activity) {
        activity.startActivityForResult(Intent(activity, LoginActivity::class.java), 100)
    }

    /**
     * Withdrawing consent empties every store of the app and closes it, so the next launch starts
     * as a fresh install.
     */
    fun openDeleteUser(activity: Activity) {
        val dialog = CancelAgreementDialog(activity)
        dialog.setListener(object : CancelAgreementDialog.OnClickListen {
            override fun onConfirm() {
                // Example: the files a.xml and b.xml give the stores a, b and app_prefs. A folder
                // that cannot be listed gives only app_prefs.
                val stores = File(activity.applicationInfo.dataDir, "shared_prefs").list().orEmpty()
                    .map { it.removeSuffix(".xml") } + "app_prefs"
                // Each store is opened by name and every key is removed, leaving the stores empty.
                stores.forEach { activity.getSharedPreferences(it, Context.MODE_PRIVATE).edit().clear().apply() }
                AgreementPrefs.setAgreed(false)
                // This finishes every activity the tracker holds, which closes all of the app's
                // open screens.
                PlateInsideActivityUtil.getInstance().popAllActivity()
            }
        })
        dialog.show()
    }
}
