/*
 * Runs a block at once on the main thread, otherwise posts it to a main-looper handler.
 */
package app.map.location

import android.os.Looper
import app.util.mainHandlers

object ThreadHelper {
    fun runOnUiThread(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            block()
        } else {
            mainHandlers.first().post(block)
        }
    }
}
