/*
 * Keeps single values in the private app_prefs file and fetches the SharedPreferences again on
 * every access. The getters return an empty string, false or 0 for absent keys.
 */
package app.map.location

import android.content.Context
import android.content.SharedPreferences
import com.sdk.manager.AppManager

/**
 * The app's default SharedPreferences file.
 */
object PrefsHelper {
    private const val NAME = "app_prefs"

    val prefs: SharedPreferences
        get() = AppManager.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE)

    fun put(key: String, value: Any) {
        // Picks the setter by runtime type. A Long or Double falls to the else branch, is saved as
        // its toString text, and comes back only through getString.
        when (value) {
            is Boolean -> putBoolean(key, value)
            is Int -> putInt(key, value)
            else -> putString(key, value.toString())
        }
    }

    fun putString(key: String, value: String?) {
        prefs.edit().putString(key, value).apply()
    }

    fun getString(key: String): String = prefs.getString(key, "")

    fun putBoolean(key: String, value: Boolean) {
        prefs.edit().putBoolean(key, value).apply()
    }

    fun getBoolean(key: String): Boolean = prefs.getBoolean(key, false)

    fun putInt(key: String, value: Int) {
        prefs.edit().putInt(key, value).apply()
    }

    fun getInt(key: String): Int = prefs.getInt(key, 0)
}
