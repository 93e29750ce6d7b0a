/*
 * Forwards clicks that ClickHelper.setOnClick registers on a view to the listener's onEventClick.
 */
package app.common.util

import android.view.View
import com.common.util.ClickHelper

object ClickBinder {
    fun bindClick(view: View, listener: EventClickListener) = ClickHelper.setOnClick(view) { listener.onEventClick() }

    interface EventClickListener {
        fun onEventClick()
    }
}
