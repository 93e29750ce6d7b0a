/*
 * Swaps the route's start and end coordinates and names on the fragment, refreshes the two
 * endpoint text fields, hides the ll_map_3tab view and searches again in the current mode.
 */
package app.map.navigation.guide

import android.view.View
import android.widget.TextView
import com.weldetec.booking.zhehang.R

class SwapRouteEndsAction(private val fragment: RouteSearchFragment) : Function0<Unit> {
    fun runAction() {
        // Swap the start and end points of the route
        val endLatitude = fragment.endLatitude
        // The saved end value lets each pair be swapped without loss, and latitude, longitude and
        // name are swapped alike.
        fragment.endLatitude = fragment.startLatitude
        fragment.startLatitude = endLatitude
        val endLongitude = fragment.endLongitude
        fragment.endLongitude = fragment.startLongitude
        fragment.startLongitude = endLongitude
        val endName = fragment.endName
        fragment.endName = fragment.startName
        fragment.startName = endName

        // A point equal to the current location is shown as "my location"
        if (fragment.startLatitude == fragment.myLatitude && fragment.startLongitude == fragment.myLongitude) {
            (fragment.findCachedViewById(R.id.et_map_navigation_start) as TextView).text = "\u6211\u7684\u4f4d\u7f6e"
        } else {
            (fragment.findCachedViewById(R.id.et_map_navigation_start) as TextView).text = fragment.startName
        }
        // Coordinates are matched with exact ==, so a point only slightly off the current position
        // shows its stored name.
        if (fragment.endLatitude == fragment.myLatitude && fragment.endLongitude == fragment.myLongitude) {
            (fragment.findCachedViewById(R.id.et_map_navigation_end) as TextView).text = "\u6211\u7684\u4f4d\u7f6e"
        } else {
            (fragment.findCachedViewById(R.id.et_map_navigation_end) as TextView).text = fragment.endName
        }
        // The !! lookup throws if the view is missing, and then the flag and search below never
        // run.
        fragment.findCachedViewById(R.id.ll_map_3tab)!!.visibility = View.GONE
        fragment.isRouteSearching = true
        fragment.searchByMode()
    }

    override fun invoke() {
        runAction()
    }
}
