// Stand-in for the Baidu map SDK's route search: answers each search, on the main thread, with one
// route between the two points, as long as the great circle between them.
package com.baidu.mapapi.search.route

import android.os.Handler
import android.os.Looper
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.utils.DistanceUtil
import kotlin.math.roundToInt

class PlanNode private constructor(val location: LatLng) {
    companion object {
        @JvmStatic
        fun withLocation(location: LatLng) = PlanNode(location)
    }
}

abstract class RoutePlanOption<T : RoutePlanOption<T>> {
    lateinit var from: PlanNode
        private set
    lateinit var to: PlanNode
        private set

    @Suppress("UNCHECKED_CAST")
    fun from(node: PlanNode): T = apply { from = node } as T

    @Suppress("UNCHECKED_CAST")
    fun to(node: PlanNode): T = apply { to = node } as T
}

class DrivingRoutePlanOption : RoutePlanOption<DrivingRoutePlanOption>()
class WalkingRoutePlanOption : RoutePlanOption<WalkingRoutePlanOption>()
class BikingRoutePlanOption : RoutePlanOption<BikingRoutePlanOption>()

/** distance in metres */
class RouteLine(val distance: Int)

abstract class RouteResult(val routeLines: List<RouteLine>)
class DrivingRouteResult(routeLines: List<RouteLine>) : RouteResult(routeLines)
class WalkingRouteResult(routeLines: List<RouteLine>) : RouteResult(routeLines)
class BikingRouteResult(routeLines: List<RouteLine>) : RouteResult(routeLines)

/**
 * Only three modes are here; the SDK's listener also has transit callbacks.
 */
interface OnGetRoutePlanResultListener {
    fun onGetDrivingRouteResult(result: DrivingRouteResult)

    fun onGetWalkingRouteResult(result: WalkingRouteResult)

    fun onGetBikingRouteResult(result: BikingRouteResult)
}

class RoutePlanSearch private constructor() {
    private val handler = Handler(Looper.getMainLooper())
    private var listener: OnGetRoutePlanResultListener? = null

    fun setOnGetRoutePlanResultListener(listener: OnGetRoutePlanResultListener) {
        this.listener = listener
    }

    fun drivingSearch(option: DrivingRoutePlanOption) = answer(option) { listener?.onGetDrivingRouteResult(DrivingRouteResult(it)) }

    fun walkingSearch(option: WalkingRoutePlanOption) = answer(option) { listener?.onGetWalkingRouteResult(WalkingRouteResult(it)) }

    fun bikingSearch(option: BikingRoutePlanOption) = answer(option) { listener?.onGetBikingRouteResult(BikingRouteResult(it)) }

    private fun answer(option: RoutePlanOption<*>, deliver: (List<RouteLine>) -> Unit): Boolean {
        // Every mode gives one line, the great-circle length rounded to whole metres, with no
        // steps and no error; the SDK plans along roads and can return several lines.
        val line = RouteLine(DistanceUtil.getDistance(option.from.location, option.to.location).roundToInt())
        handler.post { deliver(listOf(line)) }
        return true
    }

    companion object {
        @JvmStatic
        fun newInstance() = RoutePlanSearch()
    }
}
