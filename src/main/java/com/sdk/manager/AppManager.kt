package com.sdk.manager

import android.app.Application
import android.content.Context

/**
 * Holds the application context for code that has none of its own; the Application sets it.
 */
class AppManager private constructor(private val application: Application) {

    fun context(): Context = application

    companion object {
        lateinit var app: AppManager

        fun init(application: Application) {
            app = AppManager(application)
        }

        fun getInstance(): AppManager = app

        fun getContext(): Context = app.context()
    }
}
