/*
 * Wraps an AMap location client in a lazily created singleton that passes results to
 * java.util.Observer subscribers. Building the instance creates the client, its listener and its
 * option. Each non-null callback writes into the one shared LocationInfo, sets state to 1 for a
 * usable fix or 0 otherwise, then notifies registered observers. Observers register through
 * registerObserver and read instance.locationInfo when notified.
 */
package app.map.location

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.Log
import app.amap.location.client.LocationListener
import app.amap.location.client.NodeVisitor
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClientOption
import com.sdk.manager.AppManager
import com.common.bean.LocationInfo
import java.util.Observable
import java.util.Observer

class LocationManager : Observable() {
    lateinit var locationClient: NodeVisitor
    lateinit var locationOption: AMapLocationClientOption
    /**
     * Reused for every fix rather than replaced. A failed fix changes only state and leaves the
     * earlier coordinates and city in place.
     */
    val locationInfo: LocationInfo = LocationInfo()

    companion object {
        // Synchronized lazy creation runs the constructor, and so setupLocation, once, on first
        // access to instance.
        val instance: LocationManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            LocationManager()
        }

        init {
            Handler(Looper.getMainLooper()) { msg: Message ->
                when (msg.what) {
                    1 -> {
                        instance.locationInfo.state = 0
                        instance.setChanged()
                        instance.notifyObservers()
                    }
                    2 -> {
                        instance.locationInfo.state = 1
                        instance.setChanged()
                        instance.notifyObservers()
                    }
                }
                true
            }
        }
    }

    /**
     * Declared above the init block because property initializers and init blocks run in source
     * order. If it were moved below, setupLocation would hand the client a listener that is still
     * null.
     */
    val locationListener = LocationListener { location: AMapLocation? ->
        if (location != null) {
            if (location.errorCode == 0) {
                Log.e("LocationUtils", "province:${location.latitude}=city:${location.longitude}=district${location.address}")
                // A fix with errorCode 0 but no adCode is treated as a failure, with state 0.
                if (TextUtils.isEmpty(location.adCode)) {
                    locationInfo.state = 0
                    // Observable.notifyObservers does nothing unless setChanged was called first,
                    // so these two calls must stay in this order.
                    setChanged()
                    notifyObservers()
                } else {
                    // Hong Kong and Macau get fixed region codes
                    if (location.city.contains("香港")) {
                        locationInfo.state = 1
                        locationInfo.code = "810000"
                    } else if (location.city.contains("澳门")) {
                        locationInfo.state = 1
                        locationInfo.code = "820000"
                    } else {
                        locationInfo.state = 1
                        locationInfo.code = location.adCode
                    }
                    locationInfo.latitude = location.latitude
                    locationInfo.longitude = location.longitude
                    locationInfo.city = location.city
                    locationInfo.addrStr = location.address
                    locationInfo.radius = location.accuracy
                    locationInfo.longitude = location.longitude
                    setChanged()
                    notifyObservers()
                }
            } else {
                Log.e("LocationUtils", "location Error, ErrCode:"
                        + location.errorCode + ", errInfo:"
                        + location.errorInfo)
                locationInfo.state = 0
                setChanged()
                notifyObservers()
            }
        }
        // Runs after every callback, including a null location, which notifies no one.
        locationClient?.stop()
    }

    init {
        setupLocation()
    }

    /**
     * 设置定位
     */
    fun setupLocation() {
        locationClient = NodeVisitor(AppManager.app.context())
        locationClient.setListener(locationListener)
        locationOption = AMapLocationClientOption()
        locationOption.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        locationOption.비ゆこゆこう(true)
        locationOption.う행끊ううゆ(true)
        locationOption.こ고끊うゆ(true)
        locationOption.う비ゆこう끊행(10000L)
        locationClient.setOption(locationOption)
    }

    /**
     * 订阅者设置
     */
    fun registerObserver(observer: Observer) {
        // java.util.Observable ignores an observer that is already registered and throws on null.
        addObserver(observer)
    }

    /**
     * 停止定位
     */
    fun stopLocation() {
        if (null != locationClient) {
            locationClient.stop()
            // The singleton keeps this destroyed client until setupLocation assigns a new one.
            locationClient.destroy()
        }
    }
}
