// Stand-in for the Baidu map SDK's initialiser: keeps the application context that its searches use.
package com.baidu.mapapi

import android.content.Context

object SDKInitializer {
    lateinit var context: Context
        private set

    @JvmStatic
    fun initialize(context: Context) {
        this.context = context.applicationContext
    }
}
