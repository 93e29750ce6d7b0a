/*
 * Wraps an OnClickCallback in ClickHelper's click listener, so a second tap within its interval is
 * dropped.
 */
package app.util.common

import android.view.View
import com.common.util.ClickHelper

object ClickBinder {
    fun bindClick(view: View, callback: OnClickCallback) = ClickHelper.setOnClick(view) { callback.onClick() }

    interface OnClickCallback {
        fun onClick()
    }
}
