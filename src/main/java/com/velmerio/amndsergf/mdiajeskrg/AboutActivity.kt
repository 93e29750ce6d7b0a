/*
 * Shows the app name, and the installed version as "V" plus its versionName, under a titled bar;
 * everything is set in initView.
 */
package com.velmerio.amndsergf.mdiajeskrg

import android.widget.TextView
import com.velmerio.amndsergf.asbdsjrgsg.BaseActivity
import com.weldetec.booking.zhehang.R
import common.ext.functions.initTitleBar

class AboutActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_about

    override fun initView() {
        initTitleBar("关于我们")
        findViewById<TextView>(R.id.tv_app_name).text = getString(R.string.app_name)
        // The version is read from the package manager for this app's own package.
        findViewById<TextView>(R.id.tv_version).text =
            "V" + packageManager.getPackageInfo(packageName, 0).versionName
    }
}
