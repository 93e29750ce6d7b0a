/*
 * Hosts a Baidu map. While drawing is enabled, map taps add points to measurePoints and redraw
 * them: dots always, plus a polygon and its area in mode 1, or a polyline and the summed distance
 * in any other mode. Location comes through an Observer that is registered with LocationManager in
 * initView and removed in onDestroyView. Each successful fix is copied into the public location
 * fields. Each button builds an action object with this fragment, and the public setters let it
 * change mode, drawing, compass and location data.
 */
package com.velmerio.amndsergf.madoieorg

import app.dialog.LocationDialogFragment
import app.map.location.LocationManager
import app.ui.bill.base.BaseFragment
import app.util.checkNewPermission
import app.util.getLocationPermissions
import app.util.hasPermissions
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.DotOptions
import com.baidu.mapapi.map.MyLocationData
import com.baidu.mapapi.map.PolygonOptions
import com.baidu.mapapi.map.PolylineOptions
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.utils.AreaUtil
import com.baidu.mapapi.utils.DistanceUtil
import com.common.bean.LocationInfo
import com.weldetec.booking.zhehang.R
import kotlinx.android.synthetic.main.fragment_diary.*
import java.util.Observer

/**
 * The map tab: measures area (mode 1) and distance (mode 2) from the points tapped on the map, shows
 * my location and opens route search. Its click handlers are the actions in this package.
 */
class DiaryFragment : BaseFragment() {
    var baiduMap: BaiduMap? = null
    /**
     * The points are kept in tap order, and drawMeasure redraws everything from this list.
     */
    val measurePoints = ArrayList<LatLng>()
    /**
     * This is 0 until a mode is set, and drawMeasure treats every value except 1 as distance.
     */
    private var mode = 0
    private var drawEnabled = false
    private var myLocationData: MyLocationData? = null

    var currentLocation: LatLng? = null
    var addrStr: String? = null
    var city: String? = null
    var currentAccuracy = 0f
    var currentLatitude = 0.0
    var currentLongitude = 0.0

    // The manager notifies without an argument: the fix is read from it.
    private val locationObserver = Observer { _, _ -> onLocation(LocationManager.instance.locationInfo) }

    override fun getLayoutId(): Int = R.layout.fragment_diary

    override fun initView() {
        baiduMap = map_view.map
        baiduMap?.isMyLocationEnabled = true
        baiduMap?.setOnMapClickListener(object : BaiduMap.OnMapClickListener {
            override fun onMapClick(point: LatLng) {
                // Taps are ignored unless drawing has been enabled.
                if (drawEnabled) {
                    measurePoints.add(point)
                    drawMeasure()
                }
            }
        })
        LocationManager.instance.registerObserver(locationObserver)
        // Locating starts right away only if the permission is already held; otherwise it waits
        // for requestLocationPermission.
        if (isLocationPermissionGranted()) startLocating()
    }

    override fun initListeners() {
        tv_map_cmj.setOnClickListener { AreaModeAction(this).startAreaMode() }
        tv_map_ccd.setOnClickListener { DistanceModeAction(this).startDistanceMode() }
        tv_map_lk.setOnClickListener { ToggleLkModeAction(this).toggleLkMode() }
        tv_map_reset.setOnClickListener { ResetModeAction(this).resetMode() }
        iv_map_locate.setOnClickListener { LocateAction(this).onLocateClick() }
        tv_map_navi.setOnClickListener { NaviStartAction(this).checkNaviAndOpen() }
        tv_map_location.setOnClickListener { OpenLocationPageAction(this).openLocationPage() }
    }

    override fun onDestroyView() {
        // The manager outlives this view, so the observer must be removed here or it keeps calling
        // into the fragment.
        LocationManager.instance.deleteObserver(locationObserver)
        super.onDestroyView()
    }

    fun setMode(mode: Int) {
        this.mode = mode
        // Switching mode clears the shown result but leaves measurePoints as they are.
        tv_map_result.text = ""
    }

    fun setCompassEnabled(enabled: Boolean) {
        baiduMap?.uiSettings?.isCompassEnabled = enabled
    }

    fun setDrawEnabled(enabled: Boolean) {
        drawEnabled = enabled
    }

    fun updateLocationData(data: MyLocationData) {
        myLocationData = data
    }

    fun getMyLocationData(): MyLocationData? = myLocationData

    fun isLocationPermissionGranted(): Boolean = hasPermissions(*getLocationPermissions())

    fun requestLocationPermission() {
        val dialog = LocationDialogFragment()
        dialog.setListener(object : LocationDialogFragment.Listener {
            override fun onStartConfirmed() {
                // index 0 of R.array.permission_reasons: the location reason
                checkNewPermission(requireActivity(), getLocationPermissions(), 0) { startLocating() }
            }

            override fun onCancelled() {}
        })
        dialog.show(childFragmentManager, "location")
    }

    fun startLocating() {
        LocationManager.instance.locationClient.start()
    }

    private fun onLocation(info: LocationInfo) {
        // Only state 1 means a position was found; a failed fix keeps the previous values.
        if (info.state != 1) return
        currentLatitude = info.latitude
        currentLongitude = info.longitude
        currentAccuracy = info.radius
        city = info.city
        addrStr = info.addrStr
        currentLocation = LatLng(info.latitude, info.longitude)
    }

    private fun drawMeasure() {
        val map = baiduMap ?: return
        // All overlays are cleared and redrawn from the full list on every tap.
        map.clear()
        measurePoints.forEach { map.addOverlay(DotOptions().center(it)) }
        if (mode == 1) {
            // A polygon needs at least three points, but the area text is still written for fewer
            // points.
            if (measurePoints.size > 2) map.addOverlay(PolygonOptions().points(measurePoints))
            tv_map_result.text = "面积：%.2f平方米".format(AreaUtil.calculateArea(measurePoints))
        } else {
            if (measurePoints.size > 1) map.addOverlay(PolylineOptions().points(measurePoints))
            // Consecutive pairs are summed: for A, B, C this gives d(A,B) + d(B,C), and a single
            // point gives an empty list and 0.
            val length = measurePoints.zipWithNext { a, b -> DistanceUtil.getDistance(a, b) }.sum()
            tv_map_result.text = "长度：%.2f米".format(length)
        }
    }
}
