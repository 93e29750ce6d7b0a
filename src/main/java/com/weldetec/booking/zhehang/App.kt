package com.weldetec.booking.zhehang

import android.app.Application
import com.androidx.utils.PlateInsideActivityUtil
import com.sdk.manager.AppManager

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        AppManager.init(this)
        registerActivityLifecycleCallbacks(PlateInsideActivityUtil.getInstance())
    }
}
