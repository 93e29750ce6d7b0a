package common.util.tools

import app.map.location.PrefsHelper

/**
 * Reads and writes the same file as PrefsHelper; get takes its type from the default.
 */
class SharedPrefsUtil private constructor() {

    fun put(key: String, value: Any) = PrefsHelper.put(key, value)

    fun get(key: String, defValue: Any): Any {
        val prefs = PrefsHelper.prefs
        return when (defValue) {
            is Boolean -> prefs.getBoolean(key, defValue)
            is Int -> prefs.getInt(key, defValue)
            else -> prefs.getString(key, defValue.toString())!!
        }
    }

    companion object {
        private val instance = SharedPrefsUtil()

        fun getInstance() = instance
    }
}
