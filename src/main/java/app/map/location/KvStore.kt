/*
 * Reads and writes booleans in the private SharedPreferences file named by the caller, saving each
 * write with apply.
 */
package app.map.location

import android.content.Context
import android.content.SharedPreferences
import com.sdk.manager.AppManager

/**
 * A named SharedPreferences file.
 */
class KvStore private constructor(name: String) {
    private val prefs: SharedPreferences =
        AppManager.getContext().getSharedPreferences(name, Context.MODE_PRIVATE)

    fun putBoolean(key: String, value: Boolean) {
        prefs.edit().putBoolean(key, value).apply()
    }

    fun getBoolean(key: String, defValue: Boolean): Boolean = prefs.getBoolean(key, defValue)

    companion object {
        // Returns a new wrapper on every call, not a shared instance.
        fun getInstance(name: String) = KvStore(name)
    }
}
