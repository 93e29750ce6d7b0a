// Stand-in for the Baidu navigation SDK: keeps its init state, the planned route and the route being
// navigated, and shows the guidance for that route as a plain text view.
package com.baidu.navisdk.adapter

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.TextView

class BNRoutePlanNode(val latitude: Double, val longitude: Double, val name: String?)

object BaiduNaviManagerFactory {
    @JvmStatic
    fun getBaiduNaviManager() = NaviEngine

    @JvmStatic
    fun getRoutePlanManager() = NaviEngine

    @JvmStatic
    fun getRouteResultManager() = NaviEngine

    @JvmStatic
    fun getRouteGuideManager() = NaviEngine
}

object NaviEngine {
    var isInited = false
        private set
    var plannedRoute: List<BNRoutePlanNode> = emptyList()
        private set
    var naviRoute: List<BNRoutePlanNode> = emptyList()
        private set

    fun init(context: Context) {
        isInited = true
    }

    fun routePlanToNavi(nodes: List<BNRoutePlanNode>) {
        plannedRoute = nodes
    }

    fun startNavi() {
        naviRoute = plannedRoute
    }

    fun onCreate(activity: Activity): View = TextView(activity).apply {
        text = naviRoute.joinToString(" → ", "导航中：") { it.name ?: "" }
    }
}
