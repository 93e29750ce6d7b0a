/*
 * Handles the locate button. If a location and an address are both known, it pushes that position
 * into the fragment's location data and the Baidu map's my-location layer. It then animates the
 * camera there. Otherwise it asks for location permission or starts locating, so that a later tap
 * can take the first branch.
 */
package com.velmerio.amndsergf.madoieorg

import app.util.runIfNotNull
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MyLocationData
import com.baidu.mapapi.model.LatLng

class LocateAction(private val diaryFragment: DiaryFragment) {
    fun onLocateClick() {
        // A location without an address string takes the fallback branch, just as a missing
        // location does.
        if (diaryFragment.currentLocation != null && diaryFragment.addrStr != null) {
            diaryFragment.requireActivity().runIfNotNull {
                // 更新定位数据
                val locationBuilder = MyLocationData.Builder()
                    .accuracy(diaryFragment.currentAccuracy)
                    .latitude(diaryFragment.currentLatitude)
                    .longitude(diaryFragment.currentLongitude)
                // The fragment's stored data is updated first, so the getMyLocationData call below
                // reads the new accuracy and coordinates.
                diaryFragment.updateLocationData(locationBuilder.build())

                // 设置我的位置数据
                val baiduMap = diaryFragment.baiduMap!!
                baiduMap.setMyLocationData(diaryFragment.getMyLocationData())

                // 移动地图到当前位置
                val ll = LatLng(diaryFragment.currentLatitude, diaryFragment.currentLongitude)
                val mapStatusBuilder = MapStatus.Builder()
                // Zoom 18 is fixed, so each tap also resets any zoom level the user has chosen.
                mapStatusBuilder.target(ll).zoom(18f)
                diaryFragment.baiduMap!!.animateMapStatus(
                    MapStatusUpdateFactory.newMapStatus(
                        mapStatusBuilder.build()
                    )
                )
            }
        } else {
            // 请求权限或启动定位
            if (!diaryFragment.isLocationPermissionGranted()) {
                // When permission is already granted, locating is restarted instead of asking
                // again.
                diaryFragment.requestLocationPermission()
            } else {
                diaryFragment.startLocating()
            }
        }
    }
}
