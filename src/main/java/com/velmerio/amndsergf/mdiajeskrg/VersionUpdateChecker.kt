/*
 * Compares the installed version code with the newest one the server reports, and toasts one of
 * three outcomes: a failure, a newer version's name, or already up to date.
 */
package com.velmerio.amndsergf.mdiajeskrg

import android.app.Activity
import androidx.core.content.pm.PackageInfoCompat
import app.map.location.ToastUtil
import app.net.interceptor.ApiClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VersionUpdateChecker(private val activity: Activity) {

    /**
     * Asks the server for the newest version and tells the user whether it is newer than this one.
     */
    fun checkManual() {
        // Read before the coroutine starts, on the caller's thread.
        val current = PackageInfoCompat.getLongVersionCode(
            activity.packageManager.getPackageInfo(activity.packageName, 0)
        )
        CoroutineScope(Dispatchers.IO).launch {
            val message = try {
                val response = ApiClient(1).createService().getLatestVersion()
                val latest = response.data
                // A 200 reply with null data counts as up to date, as does an equal or lower code;
                // installed 12 against server 13 names the new version.
                when {
                    response.code != 200 -> "检查更新失败，请稍后重试"
                    latest != null && latest.versionCode > current -> "发现新版本V" + latest.versionName
                    else -> "当前已是最新版本"
                }
            } catch (e: Exception) {
                "检查更新失败，请稍后重试"
            }
            ToastUtil.show(message)
        }
    }
}
