// Stand-in for the Baidu map SDK's overlays: each keeps the points it was given.
package com.baidu.mapapi.map

import com.baidu.mapapi.model.LatLng

abstract class OverlayOptions {
    var points: List<LatLng> = emptyList()
        protected set
}

class DotOptions : OverlayOptions() {
    fun center(center: LatLng) = apply { points = listOf(center) }
}

class PolylineOptions : OverlayOptions() {
    fun points(points: List<LatLng>) = apply { this.points = points.toList() }
}

class PolygonOptions : OverlayOptions() {
    fun points(points: List<LatLng>) = apply { this.points = points.toList() }
}

class Overlay(val options: OverlayOptions)
