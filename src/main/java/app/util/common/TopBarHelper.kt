package app.util.common

import android.app.Activity
import android.view.View
import com.common.util.TitleBar

object TopBarHelper {
    fun setup(activity: Activity, bar: View) = TitleBar.setup(activity, bar)
}
