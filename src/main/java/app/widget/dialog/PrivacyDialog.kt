/*
 * Builds a consent message containing two clickable spans. Each span opens a web page whose
 * address is read from PrefsHelper under its key. The dialog cannot be cancelled, so only the
 * agree and disagree buttons close it. Each button dismisses the dialog and then calls the
 * matching Callback method. Instances are created only through the companion's show.
 */
package app.widget.dialog

import android.app.Activity
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import app.dialog.BaseDialog
import app.map.location.PrefsHelper
import app.ui.launch.WebLauncher
import com.weldetec.booking.zhehang.R

/**
 * The consent dialog of the first start: the user agreement and privacy policy open at their
 * stored addresses; only agree or disagree closes it.
 */
class PrivacyDialog private constructor(private val activity: Activity, private val callback: Callback) :
    BaseDialog(activity) {

    override fun getLayoutId(): Int = R.layout.dialog_privacy

    override fun getDimAmount(): Float = 0.8f

    override fun initView() {
        // Back presses and outside touches are ignored, so the user has to pick one of the two
        // answers.
        setCancelable(false)
        val content = findViewById<TextView>(R.id.tv_content)
        val text = SpannableStringBuilder("欢迎使用").append(context.getString(R.string.app_name))
            .append("！请您仔细阅读")
        link(text, "《用户协议》", "user_agreement")
        text.append("和")
        link(text, "《隐私政策》", "privacy_agreement")
        text.append("，同意后即可开始使用我们的服务。")
        content.text = text
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        content.movementMethod = LinkMovementMethod.getInstance()
        findViewById<TextView>(R.id.tv_agree).setOnClickListener {
            dismiss()
            callback.onAgree()
        }
        findViewById<TextView>(R.id.tv_disagree).setOnClickListener {
            dismiss()
            callback.onDisagree()
        }
    }

    private fun link(text: SpannableStringBuilder, title: String, key: String) {
        // The start is taken before the title is appended, so the span covers exactly the title.
        val start = text.length
        text.append(title)
        text.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // The address is read when the span is tapped, not when the text is built. The
                // title loses its brackets, so "《用户协议》" becomes "用户协议".
                WebLauncher.openWebView(activity, PrefsHelper.getString(key), title.trim('《', '》'))
            }
        }, start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    interface Callback {
        fun onAgree()

        fun onDisagree()
    }

    companion object {
        fun show(activity: Activity, callback: Callback) {
            PrivacyDialog(activity, callback).show()
        }
    }
}
