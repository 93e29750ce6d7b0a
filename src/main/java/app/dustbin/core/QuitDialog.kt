/*
 * Shows a quit confirmation dialog from dialog_quit with an 0.8 dim and no enter or exit
 * animation. Pressing bt_quit calls the listener's onSaved, if one is set, and then dismisses the
 * dialog. initContent casts the stored context to Activity to adjust the container, so the dialog
 * needs an Activity context.
 */
package app.dustbin.core

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView
import com.weldetec.booking.zhehang.R
import app.dialog.BaseDialog
import app.util.adjustViewGroup

class QuitDialog(context: Context) : BaseDialog(context) {
    override fun createEnterAnimator(): Void? = null

    override fun createExitAnimator(): Void? = null

    /**
     * When null, pressing bt_quit only dismisses the dialog.
     */
    var listener: OnSavedListener? = null

    private val layoutRes: Int = R.layout.dialog_quit

    private var context: Context? = context

    @SuppressLint("SetTextI18n")
    override fun initContent() {
        val container = findViewById<FrameLayout>(R.id.fl_container)
        (this.context as Activity).adjustViewGroup(container, 1)

        findViewById<TextView>(R.id.bt_quit).setOnClickListener {
            listener?.onSaved()
            dismiss()
        }

    }

    override fun getLayoutId(): Int {
        return layoutRes
    }

    override fun getDimAmount(): Float {
        return 0.8f
    }

    interface OnSavedListener {
        fun onSaved()
    }
}
