package com.velmerio.amndsergf.madoieorg

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory

/**
 * Walk guidance: hosts the navigation SDK's guidance for the route just searched.
 */
open class WalkGuideActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BaiduNaviManagerFactory.getRouteResultManager().startNavi()
        setContentView(BaiduNaviManagerFactory.getRouteGuideManager().onCreate(this))
    }
}
