/*
 * Reads the saved theme style id from the default MMKV store, falling back to AppTheme.
 */
package app.util

import com.baidu.navisdk.embed.R
import com.google.gson.Gson
import com.tencent.mmkv.MMKV

private val gson by lazy { Gson() }

val theme: Int
    get() = MMKV.defaultMMKV().getInt("theme", R.style.AppTheme)
