/*
 * Shows a confirmation dialog on top of BaseDialog, with quit and cancel buttons, no header or
 * footer, and a 0.8 background dim. A caller sets a QuitListener before showing it, and initViews
 * wires the buttons. Quit calls the listener and then dismisses the dialog, while cancel only
 * dismisses it.
 */
package app.dustbin.core

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.dialog.BaseDialog
import app.util.adjustViewGroup
import com.weldetec.booking.zhehang.R

class ExitDialog(private val hostContext: Context) : BaseDialog(hostContext) {

    private val layoutId = R.layout.dialog_exit

    private var listener: QuitListener? = null

    fun setQuitListener(listener: QuitListener?) {
        this.listener = listener
    }

    override fun getHeaderView(): Nothing? {
        return null
    }

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun getDimAmount(): Float {
        return 0.8F
    }

    override fun getFooterView(): Nothing? {
        return null
    }

    /**
     * Casts hostContext to Activity, so a dialog built from a non-Activity context throws
     * ClassCastException when its views are set up.
     */
    @SuppressLint("SetTextI18n")
    override fun initViews() {

        (hostContext as Activity).adjustViewGroup(findViewById<FrameLayout>(R.id.fl_container), 1)

        val quitView: TextView = findViewById(R.id.bt_quit)
        quitView.setOnClickListener(this::onQuitClick)
        val cancleView: TextView = findViewById(R.id.bt_cancle)
        cancleView.setOnClickListener(this::onCancelClick)
    }

    private fun onQuitClick(v: View?) {
        // The listener runs before dismiss; with no listener set, quit behaves like cancel.
        listener?.onQuit()
        dismiss()
    }

    private fun onCancelClick(v: View?) {
        dismiss()
    }


    interface QuitListener {
        fun onQuit()
    }

}
