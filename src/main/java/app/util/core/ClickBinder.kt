/*
 * Passes a Kotlin lambda to ClickHelper's click listener, so rapid repeat taps are dropped.
 */
package app.util.core

import android.view.View
import com.common.util.ClickHelper

object ClickBinder {
    fun bindClick(view: View, action: () -> Unit) = ClickHelper.setOnClick(view) { action() }
}
