/*
 * initView reads the current location, city and address from the arguments and makes the current
 * location the start. An editor action in the end field geocodes the typed text, and onEndFound
 * stores the end and searches by the chosen mode. Each search sends both ends to RoutePlanSearch,
 * whose listener shows the first route's distance, and to the navigation SDK's route planner.
 * SwapRouteEndsAction and StartNavigationAction share the public fields: they change the ends,
 * mode and flags and call the search methods back.
 */
package app.map.navigation.guide

import android.os.Handler
import android.os.Looper
import android.view.View
import app.map.location.ToastUtil
import app.ui.bill.base.BaseFragment
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.geocode.GeoCodeOption
import com.baidu.mapapi.search.geocode.GeoCodeResult
import com.baidu.mapapi.search.geocode.GeoCoder
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener
import com.baidu.mapapi.search.route.BikingRoutePlanOption
import com.baidu.mapapi.search.route.BikingRouteResult
import com.baidu.mapapi.search.route.DrivingRoutePlanOption
import com.baidu.mapapi.search.route.DrivingRouteResult
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener
import com.baidu.mapapi.search.route.PlanNode
import com.baidu.mapapi.search.route.RouteResult
import com.baidu.mapapi.search.route.RoutePlanSearch
import com.baidu.mapapi.search.route.WalkingRoutePlanOption
import com.baidu.mapapi.search.route.WalkingRouteResult
import com.baidu.navisdk.adapter.BNRoutePlanNode
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory
import com.weldetec.booking.zhehang.R
import kotlinx.android.synthetic.main.fragment_route_search.*

/**
 * Searches a route from my location to the place typed as the end, by car, on foot or by bike, and
 * starts navigation on it.
 */
class RouteSearchFragment : BaseFragment() {
    // The route ends. The start is set in initView and the end in onEndFound, and
    // SwapRouteEndsAction exchanges them.
    var startLatitude = 0.0
    var startLongitude = 0.0
    var startName: String? = null
    var endLatitude = 0.0
    var endLongitude = 0.0
    var endName: String? = null
    // The current location. SwapRouteEndsAction compares each end with it to decide which field
    // shows the fixed label.
    var myLatitude = 0.0
    var myLongitude = 0.0
    private var city: String? = null

    /** 1 drive, 2 walk, 3 ride */
    var navigationMode = 1
    // StartNavigationAction clears autoRefreshRoute and sets isNavigating. SwapRouteEndsAction
    // sets isRouteSearching, and showRoute clears it when a result arrives.
    var autoRefreshRoute = true
    var isNavigating = false
    var isRouteSearching = false
    // StartNavigationAction posts on this handler to open the walk and ride guide screens a second
    // after searching.
    val handler = Handler(Looper.getMainLooper())

    // One GeoCoder and one RoutePlanSearch serve the fragment's whole life, and initView sets
    // their listeners once.
    val geoCoder: GeoCoder = GeoCoder.newInstance()
    private val routeSearch = RoutePlanSearch.newInstance()

    override fun getLayoutId(): Int = R.layout.fragment_route_search

    // Looks views up under the fragment's root, so it returns null before onCreateView and after
    // the view is destroyed.
    fun findCachedViewById(id: Int): View? = view?.findViewById(id)

    override fun initView() {
        (arguments?.getSerializable("currentLocation") as LatLng?)?.let {
            myLatitude = it.latitude
            myLongitude = it.longitude
        }
        city = arguments?.getString("city")
        // The start begins at the current location, with the addrStr argument as its name. The
        // start field shows a fixed label instead of that name.
        startLatitude = myLatitude
        startLongitude = myLongitude
        startName = arguments?.getString("addrStr")
        et_map_navigation_start.text = "我的位置"
        // Geocode results go to onEndFound. Each kind of route result goes to showRoute with its
        // own mode label for the distance text.
        geoCoder.setOnGetGeoCodeResultListener(object : OnGetGeoCoderResultListener {
            override fun onGetGeoCodeResult(result: GeoCodeResult) = onEndFound(result)
        })
        routeSearch.setOnGetRoutePlanResultListener(object : OnGetRoutePlanResultListener {
            override fun onGetDrivingRouteResult(result: DrivingRouteResult) = showRoute("驾车", result)

            override fun onGetWalkingRouteResult(result: WalkingRouteResult) = showRoute("步行", result)

            override fun onGetBikingRouteResult(result: BikingRouteResult) = showRoute("骑行", result)
        })
    }

    override fun initListeners() {
        // Every editor action geocodes the typed text in the argument city, whatever its action
        // id. Returning true consumes the action.
        et_map_navigation_end.setOnEditorActionListener { v, _, _ ->
            geoCoder.geocode(GeoCodeOption().city(city).address(v.text.toString()))
            true
        }
        // Each button records the mode before searching, so later swaps, re-searches and starting
        // navigation use it too.
        tv_map_drive.setOnClickListener { navigationMode = 1; searchDriveRoute() }
        tv_map_walk.setOnClickListener { navigationMode = 2; searchWalkRoute() }
        tv_map_ride.setOnClickListener { navigationMode = 3; searchRideRoute() }
        // A new action object is made on each click and acts directly on this fragment's fields.
        iv_map_navigation_swap.setOnClickListener { SwapRouteEndsAction(this).invoke() }
        tv_map_navigation_start.setOnClickListener { StartNavigationAction(this).invoke() }
    }

    fun searchDriveRoute() = searchRoute { from, to -> routeSearch.drivingSearch(DrivingRoutePlanOption().from(from).to(to)) }

    fun searchWalkRoute() = searchRoute { from, to -> routeSearch.walkingSearch(WalkingRoutePlanOption().from(from).to(to)) }

    fun searchRideRoute() = searchRoute { from, to -> routeSearch.bikingSearch(BikingRoutePlanOption().from(from).to(to)) }

    // The navigation SDK plans the same ends, so that starting navigation follows the route shown.
    private fun searchRoute(search: (PlanNode, PlanNode) -> Unit) {
        // The ends are read when the search runs, so after a swap the old end is the from node.
        // The result arrives later in the listener set in initView.
        search(PlanNode.withLocation(LatLng(startLatitude, startLongitude)), PlanNode.withLocation(LatLng(endLatitude, endLongitude)))
        // The SDK gets the ends in start, end order with their stored names, which may still be
        // null.
        BaiduNaviManagerFactory.getRoutePlanManager().routePlanToNavi(
            listOf(BNRoutePlanNode(startLatitude, startLongitude, startName), BNRoutePlanNode(endLatitude, endLongitude, endName))
        )
    }

    private fun onEndFound(result: GeoCodeResult) {
        // A geocode that finds nothing has a null location. A toast then appears and the previous
        // end is kept.
        val location = result.location
        if (location == null) {
            ToastUtil.showToast("未找到该地点")
            return
        }
        endLatitude = location.latitude
        endLongitude = location.longitude
        // The end is named after the text typed by the user, not after anything the geocoder
        // returns.
        endName = et_map_navigation_end.text.toString()
        searchByMode()
    }

    /** Searches again by the chosen mode; a mode outside 1 to 3 searches nothing. */
    fun searchByMode() {
        when (navigationMode) {
            1 -> searchDriveRoute()
            2 -> searchWalkRoute()
            3 -> searchRideRoute()
        }
    }

    private fun showRoute(mode: String, result: RouteResult) {
        // Cleared on every result, even one that has no route lines.
        isRouteSearching = false
        // With no route lines, the distance text and the panels keep whatever they showed before.
        val line = result.routeLines.firstOrNull() ?: return
        // The distance is divided by 1000 and shown with one decimal after the mode label, so
        // 12345 gives 12.3.
        tv_map_route_distance.text = "%s %.1f公里".format(mode, line.distance / 1000.0)
        // SwapRouteEndsAction hides the three-tab row again, and it reappears only with the next
        // result.
        ll_map_3tab.visibility = View.VISIBLE
        ll_map_route.visibility = View.VISIBLE
    }
}
