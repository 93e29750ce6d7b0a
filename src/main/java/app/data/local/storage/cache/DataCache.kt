/*
 * One shared instance from getInstance serves every caller. put serializes a value with the shared
 * Gson, and get parses the stored string back into the reified type.
 */
package app.data.local.storage.cache

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sdk.manager.AppManager

/**
 * Keeps values as JSON in a SharedPreferences file, so they outlive the process.
 */
class DataCache private constructor() {

    /**
     * Public because the public inline get reads it, and an inline function cannot use private
     * members.
     */
    val gson = Gson()

    fun put(key: String, value: Any?) {
        prefs().edit().putString(key, gson.toJson(value)).apply()
    }

    /**
     * An absent key gives null. The anonymous TypeToken subclass keeps generic arguments such as
     * List<String> for Gson.
     */
    inline fun <reified T> get(key: String): T? =
        getJson(key)?.let { gson.fromJson<T>(it, object : TypeToken<T>() {}.type) }

    fun getJson(key: String): String? = prefs().getString(key, null)

    private fun prefs() = AppManager.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE)

    companion object {
        private const val NAME = "data_cache"
        private val instance = DataCache()

        fun getInstance() = instance
    }
}
