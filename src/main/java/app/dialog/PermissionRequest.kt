package app.dialog

import android.app.Activity
import android.widget.TextView
import com.weldetec.booking.zhehang.R

/**
 * Says why the app asks for a permission while Android's own request is up. reasonIndex picks the
 * reason from R.array.permission_reasons.
 */
class PermissionRequest(activity: Activity, private val reasonIndex: Int) : BaseDialog(activity) {

    override fun getLayoutId(): Int = R.layout.dialog_permission_request

    override fun initView() {
        findViewById<TextView>(R.id.tv_content).text =
            context.resources.getStringArray(R.array.permission_reasons)[reasonIndex]
    }
}
