package com.weldetec.booking.zhehang

import android.app.Application
import com.androidx.utils.PlateInsideActivityUtil
import app.agreement.AgreementPrefs
import com.sdk.manager.AppManager

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        AppManager.init(this)
        registerActivityLifecycleCallbacks(PlateInsideActivityUtil.getInstance())
        // The splash starts the SDKs when consent is first given; later starts do it here.
        if (AgreementPrefs.isAgreed()) {
            AppManager.getInstance().initSdk()
            AppManager.getInstance().startSdk()
        }
    }
}
