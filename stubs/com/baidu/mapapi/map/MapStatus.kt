// Stand-in for the Baidu map SDK's map status, its update and my-location data.
package com.baidu.mapapi.map

import com.baidu.mapapi.model.LatLng

class MapStatus(val target: LatLng, val zoom: Float) {
    class Builder {
        // The SDK opens on Beijing
        private var target = LatLng(39.914935, 116.403119)
        private var zoom = 12f

        fun target(target: LatLng) = apply { this.target = target }

        fun zoom(zoom: Float) = apply { this.zoom = zoom }

        fun build() = MapStatus(target, zoom)
    }
}

class MapStatusUpdate(val status: MapStatus)

object MapStatusUpdateFactory {
    @JvmStatic
    fun newMapStatus(status: MapStatus) = MapStatusUpdate(status)
}

/**
 * Only latitude, longitude and accuracy are kept; the SDK's builder also takes direction and
 * speed.
 */
class MyLocationData(val latitude: Double, val longitude: Double, val accuracy: Float) {
    class Builder {
        private var latitude = 0.0
        private var longitude = 0.0
        private var accuracy = 0f

        fun latitude(latitude: Double) = apply { this.latitude = latitude }

        fun longitude(longitude: Double) = apply { this.longitude = longitude }

        fun accuracy(accuracy: Float) = apply { this.accuracy = accuracy }

        fun build() = MyLocationData(latitude, longitude, accuracy)
    }
}
