// Stand-in for the Baidu map view and its map: draws no tiles, keeps what the app sets (status,
// my-location data, overlays, compass) and reports a tap as the point under it.
package com.baidu.mapapi.map

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.baidu.mapapi.model.LatLng
import kotlin.math.cos
import kotlin.math.pow

class MapView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    val map = BaiduMap()

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) map.onTap(event.x - width / 2f, event.y - height / 2f)
        return true
    }
}

class UiSettings {
    var isCompassEnabled = false
}

class BaiduMap {
    var mapStatus: MapStatus = MapStatus.Builder().build()
        private set
    var locationData: MyLocationData? = null
        private set
    var isMyLocationEnabled = false
    val uiSettings = UiSettings()
    val overlays = ArrayList<Overlay>()
    private var clickListener: OnMapClickListener? = null

    fun setMyLocationData(data: MyLocationData?) {
        locationData = data
    }

    fun animateMapStatus(update: MapStatusUpdate) {
        mapStatus = update.status
    }

    fun addOverlay(options: OverlayOptions) = Overlay(options).also { overlays.add(it) }

    fun clear() = overlays.clear()

    fun setOnMapClickListener(listener: OnMapClickListener) {
        clickListener = listener
    }

    /** dx, dy: pixels from the centre. Web Mercator scale at the status zoom, flat around the target. */
    internal fun onTap(dx: Float, dy: Float) {
        val degrees = 360.0 / (256 * 2.0.pow(mapStatus.zoom.toDouble()))
        val target = mapStatus.target
        val latitude = target.latitude - dy * degrees * cos(Math.toRadians(target.latitude))
        clickListener?.onMapClick(LatLng(latitude, target.longitude + dx * degrees))
    }

    interface OnMapClickListener {
        fun onMapClick(point: LatLng)
    }
}
