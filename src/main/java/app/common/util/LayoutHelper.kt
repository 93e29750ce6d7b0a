/*
 * Hands an activity and a bar view to TitleBar.setup.
 */
package app.common.util

import android.app.Activity
import android.view.View
import com.common.util.TitleBar

object LayoutHelper {
    fun attach(activity: Activity, bar: View) = TitleBar.setup(activity, bar)
}
