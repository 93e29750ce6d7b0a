package com.velmerio.amndsergf.waekdsjg

import android.webkit.WebView
import android.webkit.WebViewClient
import com.velmerio.amndsergf.asbdsjrgsg.BaseActivity
import com.weldetec.booking.zhehang.R
import common.ext.functions.initTitleBar

/**
 * Shows the page at the "url" extra under the "title" extra; links open inside the page.
 */
open class WebViewActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_web

    override fun initView() {
        initTitleBar(intent.getStringExtra("title"))
        val webView = findViewById<WebView>(R.id.web_view)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = WebViewClient()
        webView.loadUrl(intent.getStringExtra("url") ?: "")
    }
}
