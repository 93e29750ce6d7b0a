/*
 * Exercises the map page: distance and area measuring by tapping the map, the reset and compass
 * buttons, centring on a fix, opening navigation, and the shared location manager's state and
 * region code. A fix is simulated by giving Robolectric's geocoder a prepared Address, then
 * pushing a GPS Location into the shadow system location service and draining the main looper.
 * openMap must run before click, tap or shown, because they read the lateinit activity.
 * LocationManager.instance outlives each test, so setup rebinds its client to the current
 * Application first.
 */
package com.velmerio.amndsergf.madoieorg

import android.location.Address
import android.location.Location
import android.os.Bundle
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.dialog.LocationDialogFragment
import app.map.location.LocationManager
import app.util.getLocationPermissions
import com.baidu.mapapi.model.LatLng
import com.sdk.manager.AppManager
import com.weldetec.booking.zhehang.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.Locale
import android.location.LocationManager as AndroidLocationManager

@RunWith(RobolectricTestRunner::class)
class DiaryFragmentTest {
    /**
     * These are getters, not stored values, so each access sees the current test's Application and
     * its system location service.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val device get() = shadowOf(app.getSystemService(AndroidLocationManager::class.java))
    private lateinit var activity: AppCompatActivity
    private lateinit var page: DiaryFragment

    @Before
    fun bindLocationToThisApp() {
        // The shared manager outlives each test's Application: build its client on this one.
        LocationManager.instance.setupLocation()
    }

    private fun openMap() {
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        page = DiaryFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
    }

    private fun click(id: Int) {
        activity.findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * A down and an up at the same point, which the map takes as one tap there. The coordinates
     * are view pixels, not latitude and longitude.
     */
    private fun tap(x: Float, y: Float) {
        val map = activity.findViewById<View>(R.id.map_view)
        map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
        map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0))
    }

    private fun shown(): String = activity.findViewById<TextView>(R.id.tv_map_result).text.toString()

    /**
     * Takes the first run of digits and dots in the result text, such as the number after the
     * length or area label. It throws if the text holds none.
     */
    private fun shownNumber() = Regex("[0-9.]+").find(shown())!!.value.toDouble()

    /**
     * The geocoder answer is set before the fix is pushed, so the client's reverse lookup finds
     * it. The address line is the city plus a fixed street, which the navigation test expects back
     * as addrStr.
     */
    private fun feedFix(latitude: Double, longitude: Double, city: String, adcode: String?) {
        val place = Address(Locale.CHINA)
        place.locality = city
        place.setAddressLine(0, city + "文三路1号")
        // With a null adcode the extras stay unset, and the client treats such a fix as failed.
        if (adcode != null) place.extras = Bundle().apply { putString("adcode", adcode) }
        shadowOf(LocationManager.instance.locationClient.geocoder).setFromLocation(listOf(place))
        val fix = Location(AndroidLocationManager.GPS_PROVIDER)
        fix.latitude = latitude
        fix.longitude = longitude
        // An accuracy of 12 is read back later as the map's location-data accuracy.
        fix.accuracy = 12f
        device.simulateLocation(fix)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun grantLocation() = shadowOf(app).grantPermissions(*getLocationPermissions())

    @Test
    fun distanceModeShowsTheLengthOfThePathTapped() {
        openMap()
        // Turning distance mode on shows a toast and selects its button.
        click(R.id.tv_map_ccd)
        assertEquals("测长度开启", ShadowToast.getTextOfLatestToast())
        assertTrue(activity.findViewById<View>(R.id.tv_map_ccd).isSelected)
        tap(100f, 100f)
        tap(160f, 180f)
        assertTrue(shown().startsWith("长度："))
        // leg is the first segment's length. The third tap returns to the start point, so the
        // total must be double it, within 0.02.
        val leg = shownNumber()
        assertTrue(leg > 0)
        tap(100f, 100f)
        // there and back again
        assertEquals(2 * leg, shownNumber(), 0.02)
        // Each tap adds a point, even one repeating an earlier position.
        assertEquals(3, page.measurePoints.size)
        // a dot for each point and the line through them
        assertEquals(4, page.baiduMap!!.overlays.size)
    }

    @Test
    fun areaModeShowsTheAreaOfThePointsTapped() {
        openMap()
        click(R.id.tv_map_cmj)
        assertEquals("测面积开启", ShadowToast.getTextOfLatestToast())
        // The first three taps make a right triangle with two 100-pixel sides. The fourth tap
        // closes a square on the same sides, whose area is twice the triangle's.
        tap(100f, 100f)
        tap(200f, 100f)
        tap(200f, 200f)
        assertTrue(shown().startsWith("面积："))
        val triangle = shownNumber()
        assertTrue(triangle > 0)
        tap(100f, 200f)
        assertEquals(2 * triangle, shownNumber(), 0.02)
        // That makes four dots plus one overlay for the shape, by the same count rule as the
        // distance test.
        assertEquals(5, page.baiduMap!!.overlays.size)
    }

    @Test
    fun resetAndTheCompassToggleClearTheMeasure() {
        openMap()
        val map = { page.baiduMap!! }
        click(R.id.tv_map_ccd)
        tap(100f, 100f)
        tap(150f, 150f)
        // Reset clears points, overlays and the result text, and deselects the distance button.
        click(R.id.tv_map_reset)
        assertTrue(page.measurePoints.isEmpty())
        assertTrue(map().overlays.isEmpty())
        assertEquals("", shown())
        assertFalse(activity.findViewById<View>(R.id.tv_map_ccd).isSelected)
        // With no mode selected, a tap adds no point.
        tap(120f, 120f)
        assertTrue("drawing is off", page.measurePoints.isEmpty())

        click(R.id.tv_map_cmj)
        tap(100f, 100f)
        // The compass toggle turns area mode off, drops the point already tapped, enables the
        // compass, and ignores taps while it is on.
        click(R.id.tv_map_lk)
        assertTrue(activity.findViewById<View>(R.id.tv_map_lk).isSelected)
        assertFalse(activity.findViewById<View>(R.id.tv_map_cmj).isSelected)
        assertTrue(map().uiSettings.isCompassEnabled)
        assertTrue(page.measurePoints.isEmpty())
        tap(120f, 120f)
        assertTrue(page.measurePoints.isEmpty())
        // A second press deselects the toggle and disables the compass again.
        click(R.id.tv_map_lk)
        assertFalse(activity.findViewById<View>(R.id.tv_map_lk).isSelected)
        assertFalse(map().uiSettings.isCompassEnabled)
    }

    @Test
    fun locateCentresTheMapOnTheFix() {
        grantLocation()
        openMap()
        // With a fix that carries a region code, locate moves the map target to the fix at zoom
        // 18. It also sets the location data to the same latitude, longitude and accuracy.
        feedFix(30.25, 120.16, "杭州市", "330106")
        click(R.id.iv_map_locate)
        val map = page.baiduMap!!
        assertEquals(LatLng(30.25, 120.16), map.mapStatus.target)
        assertEquals(18f, map.mapStatus.zoom)
        assertEquals(30.25, map.locationData!!.latitude, 0.0)
        assertEquals(120.16, map.locationData!!.longitude, 0.0)
        assertEquals(12f, map.locationData!!.accuracy)
    }

    @Test
    fun withoutAFixLocateStartsLocatingAgain() {
        grantLocation()
        openMap()
        // With permission granted, opening the page is enough to register a listener with the
        // system service.
        assertFalse(device.locationUpdateListeners.isEmpty())
        // found, but with no region code: counts as failed, and the client stops
        feedFix(30.25, 120.16, "杭州市", null)
        assertTrue(device.locationUpdateListeners.isEmpty())
        // No current location is kept from the rejected fix, so locate restarts the client instead
        // of moving the map, and the zoom stays at 12.
        assertNull(page.currentLocation)
        click(R.id.iv_map_locate)
        assertFalse(device.locationUpdateListeners.isEmpty())
        assertEquals(12f, page.baiduMap!!.mapStatus.zoom)
    }

    @Test
    fun withoutPermissionTheDialogAndTheRequestComeFirst() {
        // Without permission, locate shows the dialog tagged "location"; the first time, it is
        // answered with tv_not_sett.
        openMap()
        click(R.id.iv_map_locate)
        val explain = page.childFragmentManager.findFragmentByTag("location") as LocationDialogFragment
        explain.requireView().findViewById<View>(R.id.tv_not_sett).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // Navigation then shows the location-off toast and starts no activity.
        click(R.id.tv_map_navi)
        assertEquals("请打开系统定位开关", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(activity).nextStartedActivity)
        // The dialog is shown again, and this time tv_start files a request that includes fine
        // location.
        val dialog = page.childFragmentManager.findFragmentByTag("location") as LocationDialogFragment
        dialog.requireView().findViewById<View>(R.id.tv_start).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val request = shadowOf(activity).lastRequestedPermission
        assertTrue(request.requestedPermissions.contains(android.Manifest.permission.ACCESS_FINE_LOCATION))
        // The app is granted before the result is sent, so the grant state and the delivered
        // result agree. An IntArray of zeros means all granted, as PERMISSION_GRANTED is 0, and
        // location updates start.
        grantLocation()
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size))
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(device.locationUpdateListeners.isEmpty())
    }

    @Test
    fun navigationOpensWithTheFixOnceTheSdkIsReady() {
        // Navigation opens only after the SDK is initialised. The extras carry the fix as a LatLng
        // plus the geocoded city and address line.
        AppManager.getInstance().initSdk()
        grantLocation()
        openMap()
        feedFix(30.25, 120.16, "杭州市", "330106")
        click(R.id.tv_map_navi)
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(NaviActivity::class.java.name, opened.component!!.className)
        assertEquals(LatLng(30.25, 120.16), opened.getSerializableExtra("currentLocation"))
        assertEquals("杭州市", opened.getStringExtra("city"))
        assertEquals("杭州市文三路1号", opened.getStringExtra("addrStr"))
    }

    @Test
    fun regionCodesFollowTheFix() {
        grantLocation()
        openMap()
        // The same two objects are read on every pass, because the loop checks state carried over
        // from one fix to the next.
        val info = LocationManager.instance.locationInfo
        val client = LocationManager.instance.locationClient
        // city, region code found, state and code reported; without a region code the fix fails
        // and the last code stays
        for ((city, adcode, reported) in listOf(
            Triple("香港特别行政区", "810001", 1 to "810000"),
            Triple("澳门特别行政区", "820002", 1 to "820000"),
            Triple("澳门特别行政区", null, 0 to "820000"),
            Triple("杭州市", "330106", 1 to "330106")
        )) {
            // The client is restarted before each fix, since a fix without a region code stops it.
            client.start()
            feedFix(22.3, 114.2, city, adcode)
            // Traced: 810001 reports 810000 and 820002 reports 820000 with state 1. The null row
            // gives state 0 and keeps 820000, and 330106 is reported unchanged.
            assertEquals(reported, info.state to info.code)
        }
        // With permission withdrawn, start alone sets state 0; no fix is fed.
        shadowOf(app).denyPermissions(*getLocationPermissions())
        client.start()
        assertEquals("no permission: error 12", 0, info.state)
    }
}
