/*
 * Behaves exactly like WebViewActivity and adds no members of its own.
 */
package com.velmerio.amndsergf.waekdsjg

class WebPageActivity : WebViewActivity()
