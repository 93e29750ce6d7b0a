/*
 * Drives the route search page inside NaviActivity under Robolectric. The activity is started with
 * a current position, a city and an address, and the page is taken from the navigation container.
 * searchEnd makes the shadow geocoder return the given points, types the destination and fires the
 * search action. The tests check the distance line for each travel mode, the swap of the two ends,
 * and which guidance screen each mode opens.
 */
package app.map.navigation.guide

import android.content.Intent
import android.location.Address
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.baidu.mapapi.model.LatLng
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory
import com.sdk.manager.AppManager
import com.velmerio.amndsergf.madoieorg.WalkGuideActivity
import com.velmerio.amndsergf.madoieorg.RideGuideActivity
import com.velmerio.amndsergf.madoieorg.NaviActivity
import com.weldetec.booking.zhehang.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class RouteSearchFragmentTest {
    private lateinit var activity: NaviActivity
    private lateinit var page: RouteSearchFragment

    @Before
    fun openRouteSearch() {
        AppManager.getInstance().initSdk()
        val intent = Intent(RuntimeEnvironment.getApplication(), NaviActivity::class.java)
            .putExtra("currentLocation", LatLng(30.0, 120.0))
            .putExtra("city", "杭州市")
            .putExtra("addrStr", "文三路1号")
        activity = Robolectric.buildActivity(NaviActivity::class.java, intent).setup().get()
        page = activity.supportFragmentManager.findFragmentById(R.id.fl_navi_container) as RouteSearchFragment
    }

    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()

    private fun click(id: Int) {
        activity.findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun searchEnd(name: String, vararg found: LatLng) {
        // With no points given, the shadow geocoder returns an empty list, which the page reports
        // with its not-found toast.
        shadowOf(page.geoCoder.geocoder).setFromLocation(found.map {
            Address(Locale.CHINA).apply { latitude = it.latitude; longitude = it.longitude }
        })
        val end = activity.findViewById<EditText>(R.id.et_map_navigation_end)
        end.setText(name)
        // Firing the keyboard's search action is what starts the lookup here.
        end.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // Idling runs whatever the search posted to the main looper before the views are read.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun routesAreSearchedByCarOnFootAndByBike() {
        assertEquals("我的位置", text(R.id.et_map_navigation_start))
        searchEnd("无此地")
        assertEquals("未找到该地点", ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.ll_map_3tab).visibility)

        // 0.02 degrees of latitude north: 2.2 km
        searchEnd("西湖", LatLng(30.02, 120.0))
        // One end point gives the same 2.2 km for car, foot and bike; only the mode label in front
        // of it changes.
        assertEquals("驾车 2.2公里", text(R.id.tv_map_route_distance))
        click(R.id.tv_map_walk)
        assertEquals("步行 2.2公里", text(R.id.tv_map_route_distance))
        click(R.id.tv_map_ride)
        assertEquals("骑行 2.2公里", text(R.id.tv_map_route_distance))
    }

    @Test
    fun swapPutsTheEndsTheOtherWay() {
        searchEnd("西湖", LatLng(30.02, 120.0))
        click(R.id.tv_map_walk)
        // Swap is clicked without idling, so the mode tabs can be seen hidden until the posted
        // work runs.
        activity.findViewById<View>(R.id.iv_map_navigation_swap).performClick()
        assertEquals("西湖", text(R.id.et_map_navigation_start))
        assertEquals("我的位置", text(R.id.et_map_navigation_end))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.ll_map_3tab).visibility)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.ll_map_3tab).visibility)
        // The walking mode chosen before the swap stays selected after it.
        assertEquals("步行 2.2公里", text(R.id.tv_map_route_distance))
        val planned = BaiduNaviManagerFactory.getRoutePlanManager().plannedRoute
        // The planned route now runs from the searched place to the address passed at start, and
        // that end keeps the starting latitude 30.0.
        assertEquals(listOf("西湖", "文三路1号"), planned.map { it.name })
        assertEquals(30.0, planned.last().latitude, 0.0)
    }

    @Test
    fun startOpensTheGuidanceForTheMode() {
        searchEnd("西湖", LatLng(30.02, 120.0))
        // Car is the default mode, and its start opens a guidance fragment tagged NavigationGuide
        // inside the same activity.
        click(R.id.tv_map_navigation_start)
        val guide = activity.supportFragmentManager.findFragmentByTag("NavigationGuide")!!
        assertEquals("导航中：文三路1号 → 西湖", (guide.requireView() as TextView).text.toString())

        for ((mode, screen) in listOf(R.id.tv_map_walk to WalkGuideActivity::class.java, R.id.tv_map_ride to RideGuideActivity::class.java)) {
            // Each mode needs a fresh activity, so the setup runs again inside the loop.
            openRouteSearch()
            searchEnd("西湖", LatLng(30.02, 120.0))
            click(mode)
            click(R.id.tv_map_navigation_start)
            // The clock is moved on a second, so anything the start click delayed has run before
            // the started intent is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            val opened = shadowOf(activity).nextStartedActivity
            assertEquals(screen.name, opened.component!!.className)
            val guidance = Robolectric.buildActivity(screen, opened).setup().get()
            val shown = guidance.findViewById<View>(android.R.id.content) as android.view.ViewGroup
            // The guidance screen shows a single text line naming origin and destination, the same
            // text as the car fragment.
            assertEquals("导航中：文三路1号 → 西湖", (shown.getChildAt(0) as TextView).text.toString())
        }
    }
}
