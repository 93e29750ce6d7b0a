package com.sdk.manager

import android.app.Application
import android.content.Context
import app.map.location.LocationManager
import com.baidu.mapapi.SDKInitializer
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory

/**
 * Holds the application context for code that has none of its own; the Application sets it.
 */
class AppManager private constructor(private val application: Application) {

    fun context(): Context = application

    /**
     * The SDKs may only start once the user has agreed to the privacy policy.
     */
    fun initSdk() {
        SDKInitializer.initialize(application)
        BaiduNaviManagerFactory.getBaiduNaviManager().init(application)
    }

    /**
     * Builds the location client; the map page starts locating with it.
     */
    fun startSdk() {
        LocationManager.instance
    }

    companion object {
        lateinit var app: AppManager

        fun init(application: Application) {
            app = AppManager(application)
        }

        fun getInstance(): AppManager = app

        fun getContext(): Context = app.context()
    }
}
