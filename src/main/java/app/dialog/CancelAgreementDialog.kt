/*
 * Shows a dialog asking the user to confirm withdrawing consent to the privacy policy and user
 * agreement, and reports a confirmation through an optional listener. initView adapts the
 * container to the host Activity, wires both buttons and builds the body text; the sure button
 * notifies the listener and then dismisses, while the cancel button only dismisses.
 */
package app.dialog

import android.animation.AnimatorSet
import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.weldetec.booking.zhehang.R.id
import com.textstyle.span.SpanBuilder
import com.umeng.umzid.R

import app.util.adjustViewGroup

class CancelAgreementDialog(context: Context) : BaseDialog(context) {
    private var listener: OnClickListen? = null

    fun setListener(onClickListen: OnClickListen) {
        listener = onClickListen
    }

    override fun getDimAmount(): Float {
        return 0.8f
    }

    override fun getLayoutId(): Int {
        // The layout comes from the imported com.umeng.umzid.R, while the view ids come from the
        // app's R.id.
        return R.layout.dialog_cancel_agreement
    }

    override fun initView() {
        val groupH = findViewById<FrameLayout>(id.fy_delete)
        (getHostContext() as Activity).adjustViewGroup(groupH, 1)
        findViewById<TextView>(id.tv_sure).setOnClickListener { onSureClicked(it) }
        findViewById<TextView>(id.tv_cancel).setOnClickListener { onCancelClicked(it) }
        // The body is assembled piece by piece so that the app_name string can be inserted three
        // times between fixed sentences; create() is called for its effect and its return value is
        // dropped.
        val spanBuilder = SpanBuilder.with(findViewById(id.tv_content))
        spanBuilder.append("撤销同意隐私政策及用户协议后，将清空当前所有信息并退出应用。如果您撤回对")
        spanBuilder.append(context.getString(R.string.app_name))
        spanBuilder.append("隐私政策的同意，我们将会停止收集您的个人信息，并按照法律规定删除应用所收集的个人信息，但其他法律法规对于个人信息保存期限有明确规定的除外。因为")
        spanBuilder.append(context.getString(R.string.app_name))
        spanBuilder.append("服务的提供依赖于必要的个人信息收集，如您撤销同意，则视为您不同意我们继续向您提供")
        spanBuilder.append(context.getString(R.string.app_name))
        spanBuilder.append("的服务。确定撤销?")
        spanBuilder.create()
    }


    override fun getEnterAnimator(): AnimatorSet? {
        return null
    }

    override fun getExitAnimator(): AnimatorSet? {
        return null
    }

    private fun onCancelClicked(view: View) {
        dismiss()
    }

    private fun onSureClicked(view: View) {
        // The listener runs before dismiss; with no listener set, this is a plain close.
        listener?.onConfirm()
        dismiss()
    }

    interface OnClickListen {
        fun onConfirm()
    }
}
