/*
 * The dialog shows the reason picked by reasonIndex and two buttons. Each button dismisses the
 * dialog first and then calls the matching Callback method. The callback is read at click time, so
 * setting it after show still works.
 */
package app.dialog

import android.app.Activity
import android.widget.TextView
import com.weldetec.booking.zhehang.R

/**
 * Shown after a denial: confirm leads to the system settings, cancel gives up.
 */
class PermissionSettingDialog(activity: Activity, private val reasonIndex: Int) : BaseDialog(activity) {
    private var callback: Callback? = null

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    override fun getLayoutId(): Int = R.layout.dialog_permission_setting

    override fun initView() {
        // A reasonIndex outside the array throws ArrayIndexOutOfBoundsException while the dialog
        // is being created.
        findViewById<TextView>(R.id.tv_content).text =
            context.resources.getStringArray(R.array.permission_reasons)[reasonIndex]
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
            callback?.cancel()
        }
        findViewById<TextView>(R.id.tv_sure).setOnClickListener {
            dismiss()
            callback?.onConfirm()
        }
    }

    interface Callback {
        fun cancel()

        fun onConfirm()
    }
}
