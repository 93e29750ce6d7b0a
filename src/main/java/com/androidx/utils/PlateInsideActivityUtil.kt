/*
 * Records every activity from its creation until its destruction, through lifecycle callbacks on a
 * single process-wide instance. popAllActivity finishes each recorded activity and then empties
 * the list. All the other lifecycle callbacks do nothing.
 */
package com.androidx.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Keeps the app's open activities; the Application registers it, so popAllActivity can close them all.
 */
class PlateInsideActivityUtil private constructor() : Application.ActivityLifecycleCallbacks {
    private val activities = mutableListOf<Activity>()

    fun popAllActivity() {
        // A copy is iterated, so any removal from the live list cannot disturb the loop.
        activities.toList().forEach { it.finish() }
        // The list is emptied at once, so later destroy callbacks find nothing left to remove.
        activities.clear()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities.add(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    companion object {
        /**
         * Created eagerly, and the private constructor keeps this the only instance.
         */
        private val instance = PlateInsideActivityUtil()

        fun getInstance() = instance
    }
}
