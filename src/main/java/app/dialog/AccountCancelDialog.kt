/*
 * Shows a confirm-before-deleting-account dialog whose wording depends on mode, and reports a
 * confirmation to an optional listener. BaseDialog supplies the hooks for layout, initView,
 * animators and dim amount; callers register an OnClickListen through setListener, and a tap on
 * tv_sure calls onConfirm before dismissing.
 */
package app.dialog

import android.animation.AnimatorSet
import android.app.Activity
import android.content.Context
import android.text.Html
import android.widget.FrameLayout
import android.widget.TextView

import com.weldetec.booking.zhehang.R.id

import app.util.adjustViewGroup
import app.util.setOnClickAction
import com.weldetec.booking.zhehang.R

class AccountCancelDialog(context: Context, private val mode: Int) : BaseDialog(context) {
    private var listener: OnClickListen? = null

    override fun getLayoutId(): Int {
        return R.layout.dialog_account_cancel
    }

    override fun initView() {
        val groupH = findViewById<FrameLayout>(id.fy_account)
        (getHostContext() as Activity).adjustViewGroup(groupH, 1)
        // Any mode other than 1 keeps the layout's own title and button labels and only replaces
        // the body text.
        if (mode == 1) {
            findViewById<TextView>(id.tv_title).text = "确认注销"
            findViewById<TextView>(id.tv_sure).text = "确认"
            // Html.fromHtml turns the font tag into a red (#FF3E3E) span over the middle phrase.
            findViewById<TextView>(id.tv_content).text =
                Html.fromHtml("我们将<font color=\"#FF3E3E\">彻底删除你的相关信息，</font>一旦删除将不可恢复，请确认是否注销")
        } else {
            findViewById<TextView>(id.tv_content).text =
                Html.fromHtml("注销账号是<font color=\"#FF3E3E\">不可恢复的操作，</font>操作之前请确认与账号相关的服务均可进行妥善处理")
        }
        findViewById<TextView>(id.tv_sure).setOnClickAction { view: TextView ->
            listener?.onConfirm()
            dismiss()
        }
        findViewById<TextView>(id.tv_cancel).setOnClickAction { view: TextView -> dismiss() }
    }


    /**
     * Returning null here and from getExitAnimator gives no custom animation.
     */
    override fun getEnterAnimator(): AnimatorSet? {
        return null
    }

    override fun getExitAnimator(): AnimatorSet? {
        return null
    }


    override fun getDimAmount(): Float {
        return 0.8f
    }

    fun getListener(): OnClickListen? {
        return listener
    }

    fun setListener(onClickListen: OnClickListen) {
        listener = onClickListen
    }

    interface OnClickListen {
        fun onConfirm()
    }
}
