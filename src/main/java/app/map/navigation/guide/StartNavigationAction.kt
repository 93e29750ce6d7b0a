/*
 * Starts guidance for the route fragment's navigation mode after turning off automatic route
 * refreshing. Mode 1 starts the Baidu navigator and pushes a guide fragment onto the back stack.
 * Modes 2 and 3 run the walking or riding route search, then one second later, on the fragment's
 * handler, mark navigation as active and launch the matching guide activity.
 */
package app.map.navigation.guide

import android.content.Intent
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory
import com.velmerio.amndsergf.madoieorg.RideGuideActivity
import com.velmerio.amndsergf.madoieorg.WalkGuideActivity
import com.weldetec.booking.zhehang.R

class StartNavigationAction(private val fragment: RouteSearchFragment) : Function0<Unit> {
    fun runAction() {
        // Cleared for every mode, so a mode value that matches no branch below only disables auto
        // refresh.
        fragment.autoRefreshRoute = false
        when (fragment.navigationMode) {
            1 -> {
                // Start the Baidu navigation and show the guide page on top
                fragment.isNavigating = true
                BaiduNaviManagerFactory.getRouteResultManager().startNavi()
                // The !! throws if the fragment is no longer attached to an activity when this
                // runs.
                val fm = fragment.activity!!.supportFragmentManager
                val transaction = fm.beginTransaction()
                transaction.replace(R.id.fl_navi_container, NavigationGuideFragment(), "NavigationGuide")
                // The back stack entry lets Back pop the guide fragment off fl_navi_container.
                transaction.addToBackStack(null)
                transaction.commit()
            }
            2 -> {
                fragment.searchWalkRoute()
                // Open the navigation screen once the route has had time to load
                fragment.handler.postDelayed({
                    // Unlike mode 1, the flag turns on only when the delayed task runs, not when
                    // the search starts.
                    fragment.isNavigating = true
                    // requireActivity throws if the fragment is detached during the one second
                    // delay.
                    val activity = fragment.requireActivity()
                    activity.startActivity(Intent(activity, WalkGuideActivity::class.java))
                }, 1000L)
            }
            3 -> {
                fragment.searchRideRoute()
                // Open the navigation screen once the route has had time to load
                fragment.handler.postDelayed({
                    fragment.isNavigating = true
                    val activity = fragment.requireActivity()
                    activity.startActivity(Intent(activity, RideGuideActivity::class.java))
                }, 1000L)
            }
        }
    }

    override fun invoke() {
        runAction()
    }
}
