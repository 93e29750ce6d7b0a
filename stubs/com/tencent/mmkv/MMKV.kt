// Stand-in for the MMKV key-value store (its native library cannot load on the JVM): the default
// store is a SharedPreferences file of the app.
package com.tencent.mmkv

import android.content.Context
import android.content.SharedPreferences
import com.sdk.manager.AppManager

class MMKV private constructor(private val prefs: SharedPreferences) {

    fun getInt(key: String, defaultValue: Int): Int = prefs.getInt(key, defaultValue)

    companion object {
        const val DEFAULT_ID = "mmkv.default"

        @JvmStatic
        fun defaultMMKV() =
            MMKV(AppManager.getContext().getSharedPreferences(DEFAULT_ID, Context.MODE_PRIVATE))
    }
}
