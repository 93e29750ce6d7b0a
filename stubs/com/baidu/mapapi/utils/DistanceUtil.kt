// Stand-in for the Baidu map SDK's measuring tools: great-circle length and polygon area on the earth.
package com.baidu.mapapi.utils

import com.baidu.mapapi.model.LatLng
import kotlin.math.abs
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

private const val EARTH_RADIUS = 6378137.0

object DistanceUtil {
    @JvmStatic
    fun getDistance(a: LatLng, b: LatLng): Double {
        val lat1 = Math.toRadians(a.latitude)
        val lat2 = Math.toRadians(b.latitude)
        val h = sin((lat2 - lat1) / 2).pow(2) +
            cos(lat1) * cos(lat2) * sin(Math.toRadians(b.longitude - a.longitude) / 2).pow(2)
        return 2 * EARTH_RADIUS * asin(sqrt(h))
    }
}

object AreaUtil {
    /** Square metres, on a plane laid flat at the first point's latitude (the areas measured are small). */
    @JvmStatic
    fun calculateArea(points: List<LatLng>): Double {
        if (points.size < 3) return 0.0
        val scale = cos(Math.toRadians(points[0].latitude))
        val xy = points.map {
            Math.toRadians(it.longitude) * EARTH_RADIUS * scale to Math.toRadians(it.latitude) * EARTH_RADIUS
        }
        return abs(xy.indices.sumOf { i ->
            val (x1, y1) = xy[i]
            val (x2, y2) = xy[(i + 1) % xy.size]
            x1 * y2 - x2 * y1
        }) / 2
    }
}
