/*
 * Adapts a no-argument listener interface to ClickHelper's click setup for a view.
 */
package common.util.tools

import android.view.View
import com.common.util.ClickHelper

object ClickUtil {
    fun setOnClick(view: View, listener: OnClickListener) = ClickHelper.setOnClick(view) { listener.onClick() }

    interface OnClickListener {
        fun onClick()
    }
}
