// Stand-in for the Baidu map SDK's place search: hands the place on to Android's Geocoder and
// answers on the main thread.
package com.baidu.mapapi.search.geocode

import android.location.Address
import android.location.Geocoder
import android.os.Handler
import android.os.Looper
import com.baidu.mapapi.SDKInitializer
import com.baidu.mapapi.model.LatLng

class GeoCodeOption {
    var city: String? = null
        private set
    var address: String? = null
        private set

    fun city(city: String?) = apply { this.city = city }

    fun address(address: String?) = apply { this.address = address }
}

/** location is null when nothing was found. */
class GeoCodeResult(val location: LatLng?, val address: String?)

/**
 * Only the forward answer is here; the SDK's listener also has onGetReverseGeoCodeResult.
 */
interface OnGetGeoCoderResultListener {
    fun onGetGeoCodeResult(result: GeoCodeResult)
}

class GeoCoder private constructor() {
    val geocoder = Geocoder(SDKInitializer.context)
    private val handler = Handler(Looper.getMainLooper())
    private var listener: OnGetGeoCoderResultListener? = null

    fun setOnGetGeoCodeResultListener(listener: OnGetGeoCoderResultListener) {
        this.listener = listener
    }

    fun geocode(option: GeoCodeOption): Boolean {
        geocoder.getFromLocationName((option.city ?: "") + option.address, 1, object : Geocoder.GeocodeListener {
            override fun onGeocode(addresses: MutableList<Address>) = answer(addresses.firstOrNull())

            override fun onError(errorMessage: String?) = answer(null)
        })
        // Returns true even before any answer; a failure shows only as a null location.
        return true
    }

    private fun answer(place: Address?) {
        val location = place?.takeIf { it.hasLatitude() && it.hasLongitude() }?.let { LatLng(it.latitude, it.longitude) }
        handler.post { listener?.onGetGeoCodeResult(GeoCodeResult(location, place?.getAddressLine(0))) }
    }

    companion object {
        @JvmStatic
        fun newInstance() = GeoCoder()
    }
}
