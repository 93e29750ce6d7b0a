// Stand-in for the AMap location SDK's listener.
package app.amap.location.client

import com.amap.api.location.AMapLocation

fun interface LocationListener {
    fun onLocationChanged(location: AMapLocation?)
}
