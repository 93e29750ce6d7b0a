package common.ext.functions

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.weldetec.booking.zhehang.R
import common.util.tools.TopBarHelper

fun <T> runIfNotNull(value: T?, block: (T) -> Unit) {
    value?.let(block)
}

/** The title bar of layout_title_bar: padded below the status bar, back closes the page. */
fun Activity.initTitleBar(title: String?) {
    TopBarHelper.setup(this, findViewById(R.id.rl_top))
    findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
    findViewById<TextView>(R.id.tv_title).text = title
}
