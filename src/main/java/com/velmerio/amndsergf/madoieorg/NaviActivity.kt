package com.velmerio.amndsergf.madoieorg

import app.map.navigation.guide.RouteSearchFragment
import com.velmerio.amndsergf.asbdsjrgsg.BaseActivity
import com.weldetec.booking.zhehang.R

/**
 * Route search and navigation. Opened with currentLocation, city and addrStr, which it hands on to
 * the route search.
 */
class NaviActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_navi

    override fun initViews() {
        val fragment = RouteSearchFragment()
        fragment.arguments = intent.extras
        supportFragmentManager.beginTransaction().replace(R.id.fl_navi_container, fragment).commit()
    }
}
