/*
 * Converts dp to rounded pixels: 10dp at density 2.75 gives 28.
 */
package app.map.location

import com.sdk.manager.AppManager

object DisplayUtils {
    fun dp2px(dp: Float): Int =
        (dp * AppManager.getContext().resources.displayMetrics.density + 0.5f).toInt()
}
