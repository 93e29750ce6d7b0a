/*
 * Adds a global layout listener to the activity's content view. After each layout pass it compares
 * the root view's height with the visible window frame. The listener keeps its own last state and
 * calls back only when that state changes. It is removed on destroy only when unregisterOnDestroy
 * is true and the activity is a LifecycleOwner.
 */
package com.ui.util.keyboard.visibility

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Reports the soft keyboard opening and closing, seen as the window's visible frame shrinking by
 * more than 15% of the content's height.
 */
object KeyboardVisibility {

    fun setListener(activity: Activity, unregisterOnDestroy: Boolean, listener: KeyboardListener) {
        val root: View = activity.findViewById(android.R.id.content)
        // This starts as false, so a keyboard that is already open is reported on the first layout
        // pass.
        var visible = false
        val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            val frame = Rect()
            root.getWindowVisibleDisplayFrame(frame)
            // Example: with a root height of 2000 px, a frame of 1200 gives 800 > 300, so the
            // keyboard counts as shown; a frame of 1900 gives 100, so it counts as hidden.
            val now = root.rootView.height - frame.height() > root.rootView.height * 0.15
            if (now != visible) {
                visible = now
                listener.onVisibilityChanged(now)
            }
        }
        root.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        if (unregisterOnDestroy && activity is LifecycleOwner) {
            // The listener holds the root view, so without this removal it stays attached after
            // the activity is destroyed.
            activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) root.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
            })
        }
    }

    interface KeyboardListener {
        fun onVisibilityChanged(isKeyboardVisible: Boolean)
    }
}
