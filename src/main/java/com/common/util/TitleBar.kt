package com.common.util

import android.app.Activity
import android.view.View
import com.gyf.immersionbar.ImmersionBar

/**
 * The one top-bar implementation: the bar grows by the status bar's height, so that its content
 * sits below the status bar.
 */
object TitleBar {
    fun setup(activity: Activity, bar: View) {
        bar.setPadding(
            bar.paddingLeft,
            bar.paddingTop + ImmersionBar.getStatusBarHeight(activity),
            bar.paddingRight,
            bar.paddingBottom
        )
    }
}
