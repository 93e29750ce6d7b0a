// Stand-in for the AMap location client: a device that hands on to Android's LocationManager and
// reports each fix as an AMapLocation, its place from Android's Geocoder (the region code from the
// address's "adcode" extra).
package app.amap.location.client

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.core.content.ContextCompat
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClientOption

class NodeVisitor(private val context: Context) {
    val geocoder = Geocoder(context)
    private val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    private val fixListener = android.location.LocationListener { report(it) }
    private var listener: LocationListener? = null
    var option: AMapLocationClientOption? = null
        private set

    fun setListener(listener: LocationListener) {
        this.listener = listener
    }

    fun setOption(option: AMapLocationClientOption) {
        this.option = option
    }

    fun start() {
        val permissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        if (permissions.none { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }) {
            listener?.onLocationChanged(AMapLocation(Location("")).apply { errorCode = 12; errorInfo = "缺少定位权限" })
            return
        }
        // The stored option is never read: every enabled provider is polled with zero time and
        // distance limits, unlike the AMap client, which applies the option's interval and
        // location mode.
        manager.getProviders(true).forEach {
            manager.requestLocationUpdates(it, 0L, 0f, fixListener, Looper.getMainLooper())
        }
    }

    fun stop() = manager.removeUpdates(fixListener)

    fun destroy() {
        stop()
        listener = null
    }

    private fun report(fix: Location) {
        val location = AMapLocation(fix)
        @Suppress("DEPRECATION")
        runCatching { geocoder.getFromLocation(fix.latitude, fix.longitude, 1) }.getOrNull()?.firstOrNull()?.let {
            location.city = it.locality ?: ""
            location.address = it.getAddressLine(0) ?: ""
            location.adCode = it.extras?.getString("adcode") ?: ""
        }
        listener?.onLocationChanged(location)
    }
}
