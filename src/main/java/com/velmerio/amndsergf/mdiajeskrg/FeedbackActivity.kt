package com.velmerio.amndsergf.mdiajeskrg

import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.velmerio.amndsergf.asbdsjrgsg.BaseActivity
import com.weldetec.booking.zhehang.R
import common.ext.functions.initTitleBar

class FeedbackActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_feedback

    override fun initView() {
        initTitleBar("意见反馈")
        findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            if (findViewById<EditText>(R.id.et_content).text.isBlank()) {
                Toast.makeText(this, "请输入反馈内容", Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(this, "感谢您的反馈", Toast.LENGTH_SHORT).show()
                finish()
            }
        }
    }
}
