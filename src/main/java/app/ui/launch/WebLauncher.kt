/*
 * Starts one of two web activities, passing url and title as intent extras under the keys "url"
 * and "title".
 */
package app.ui.launch

import android.content.Context
import android.content.Intent
import com.velmerio.amndsergf.waekdsjg.WebPageActivity
import com.velmerio.amndsergf.waekdsjg.WebViewActivity

object WebLauncher {
    fun openWebView(context: Context?, url: String?, title: String?) {
        val intent = Intent()
        intent.putExtra("url", url)
        intent.putExtra("title", title)
        // The !! throws on a null context before any activity is started.
        intent.setClass(context!!, WebViewActivity::class.java)
        context.startActivity(intent)
    }

    /**
     * type defaults to 0 and is sent as an Int extra under "type".
     */
    fun openPage(context: Context, url: String?, title: String?, type: Int = 0) {
        val intent = Intent(context, WebPageActivity::class.java)
        intent.putExtra("url", url)
        intent.putExtra("title", title)
        intent.putExtra("type", type)
        context.startActivity(intent)
    }
}
