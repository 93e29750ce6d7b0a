package com.common.util

import android.os.SystemClock
import android.view.View

/**
 * The one single-click implementation: a tap within MIN_INTERVAL ms of the last accepted one on
 * the same view is dropped.
 */
object ClickHelper {
    private const val MIN_INTERVAL = 500L

    fun setOnClick(view: View, callback: OnClickCallback) {
        var lastClick = -MIN_INTERVAL
        view.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (now - lastClick >= MIN_INTERVAL) {
                lastClick = now
                callback.onClick()
            }
        }
    }

    fun interface OnClickCallback {
        fun onClick()
    }
}
