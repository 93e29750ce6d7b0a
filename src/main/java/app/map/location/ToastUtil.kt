/*
 * Each of the three names shows a long toast through app.util.showToast.
 */
package app.map.location

import app.util.showToast as showOnUiThread

object ToastUtil {
    fun show(msg: String) = showOnUiThread(msg)

    fun showToast(msg: String) = showOnUiThread(msg)

    fun showHint(msg: String) = showOnUiThread(msg)
}
