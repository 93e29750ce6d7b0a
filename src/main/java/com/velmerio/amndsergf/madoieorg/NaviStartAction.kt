/*
 * Opens NaviActivity only when the Baidu navigation manager reports it is initialised and a
 * location and an address are both known. The location, city and address go along as intent
 * extras. In any other case the user is prompted for permission or locating is restarted.
 */
package com.velmerio.amndsergf.madoieorg

import app.map.location.ToastUtil
import app.util.runIfNotNull
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory
import org.jetbrains.anko.startActivity

class NaviStartAction(private val diaryFragment: DiaryFragment) {
    fun checkNaviAndOpen() {
        // If navigation is not initialised, this also falls into the else branch, even when a
        // location is already known.
        if (BaiduNaviManagerFactory.getBaiduNaviManager().isInited && diaryFragment.currentLocation != null && diaryFragment.addrStr != null) {
            diaryFragment.requireActivity().runIfNotNull {
                val pairs = arrayOf(
                    "currentLocation" to diaryFragment.currentLocation,
                    "city" to diaryFragment.city,
                    "addrStr" to diaryFragment.addrStr
                )
                // The spread operator hands each name-value pair to Anko's startActivity, which
                // puts them in as intent extras.
                diaryFragment.requireActivity().startActivity<NaviActivity>(*pairs)
            }
        } else {
            // 如果没有定位结果或百度导航未初始化，则尝试请求权限或启动定位
            if (!diaryFragment.isLocationPermissionGranted()) {
                // The toast is shown only when permission is missing, right before the permission
                // request.
                ToastUtil.showToast("请打开系统定位开关")
                diaryFragment.requestLocationPermission()
            } else {
                diaryFragment.startLocating()
            }
        }
    }
}
