/*
 * Hands title bar setup to TitleBar, and switches the status bar text between dark and light
 * through ImmersionBar.
 */
package common.util.tools

import android.app.Activity
import android.view.View
import com.common.util.TitleBar
import com.gyf.immersionbar.ImmersionBar

object TopBarHelper {
    fun setup(activity: Activity, bar: View) = TitleBar.setup(activity, bar)

    fun setStatusBarMode(activity: Activity, darkFont: Boolean) {
        ImmersionBar.with(activity).statusBarDarkFont(darkFont).init()
    }
}
