/*
 * Lets the user type feedback and posts it to the server. The submit handler in initView refuses
 * blank or whitespace-only text with a toast and passes any other text to send. send makes the
 * request on an IO coroutine, then returns to the UI thread to show the toast and, on success,
 * finish.
 */
package com.velmerio.amndsergf.mdiajeskrg

import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import app.net.interceptor.ApiClient
import com.velmerio.amndsergf.asbdsjrgsg.BaseActivity
import com.weldetec.booking.zhehang.R
import common.ext.functions.initTitleBar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FeedbackActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_feedback

    override fun initView() {
        initTitleBar("意见反馈")
        findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            val content = findViewById<EditText>(R.id.et_content).text.toString()
            if (content.isBlank()) {
                Toast.makeText(this, "请输入反馈内容", Toast.LENGTH_SHORT).show()
            } else {
                send(content)
            }
        }
    }

    /** The page closes only once the server has taken the text; otherwise it stays, text kept. */
    private fun send(content: String) {
        CoroutineScope(Dispatchers.IO).launch {
            val sent = try {
                ApiClient(1).createService().sendFeedback(mapOf("content" to content)).code == 200
            } catch (e: Exception) {
                // A thrown request error is treated the same as a reply whose code is not 200.
                false
            }
            // Toasts and finish run on the main thread, not on the IO worker that made the
            // request.
            runOnUiThread {
                if (sent) {
                    Toast.makeText(this@FeedbackActivity, "感谢您的反馈", Toast.LENGTH_SHORT).show()
                    finish()
                } else {
                    Toast.makeText(this@FeedbackActivity, "提交失败，请稍后重试", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
