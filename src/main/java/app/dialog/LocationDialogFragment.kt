/*
 * Presents a location prompt as a DialogFragment with a start action, a not-now action and a close
 * icon, and reports the outcome through a Listener. onStart sizes the window and adapts the
 * container, and setupListeners wires the three views. Every handler dismisses with
 * dismissAllowingStateLoss, so closing does not throw if state was already saved.
 */
package app.dialog

import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.weldetec.booking.zhehang.R

import app.map.location.DisplayUtils
import app.util.adjustViewGroup

class LocationDialogFragment : LayoutDialogFragment() {
    private var listener: Listener? = null

    private fun onStartClicked(view: View) {
        listener?.onStartConfirmed()
        dismissAllowingStateLoss()
    }

    /**
     * Unlike the start path, both cancel paths dismiss first and notify afterwards.
     */
    private fun onNotSettClicked(view: View) {
        dismissAllowingStateLoss()
        listener?.onCancelled()
    }

    private fun onCloseClicked(view: View) {
        dismissAllowingStateLoss()
        listener?.onCancelled()
    }

    override fun onStart() {
        super.onStart()
        // Attributes stay null until the dialog has a window; sizing is then skipped, but the
        // adjustment below still runs.
        val params = dialog?.window?.attributes
        if (params != null) {
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            params.width = DisplayUtils.dp2px(285f)
            params.width =
                DisplayUtils.dp2px(300f)
            this.dialog?.window?.attributes = params
        }
        // requireView and requireActivity throw IllegalStateException when the view or the host
        // activity is absent.
        val groupH = requireView().findViewById<FrameLayout>(R.id.fy_location)
        requireActivity().adjustViewGroup(groupH, 1)
    }


    override val layoutId: Int
        get() = R.layout.dialog_location

    override fun setupListeners() {
        super.setupListeners()
        requireView().findViewById<ImageView>(R.id.ivClose).setOnClickListener { onCloseClicked(it) }
        requireView().findViewById<TextView>(R.id.tv_start).setOnClickListener { onStartClicked(it) }
        requireView().findViewById<TextView>(R.id.tv_not_sett)
            .setOnClickListener { onNotSettClicked(it) }
    }

    /**
     * Passing null detaches the listener, after which the buttons only dismiss.
     */
    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    interface Listener {
        fun onStartConfirmed()

        fun onCancelled()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
