/*
 * Persists the dustbin list as a single Gson JSON string under the "dustbin" preference key. Each
 * change loads the whole list, edits it in memory and writes it all back through save.
 */
package app.dustbin.core

import android.text.TextUtils
import app.map.location.PrefsHelper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object DustbinStore {

    @JvmStatic
    fun load(): ArrayList<DustbinItem> {
        val data = PrefsHelper.getString("dustbin")
        // A missing or empty string gives a new empty list instead of being parsed.
        if (!TextUtils.isEmpty(data)) {
            val listType = object : TypeToken<List<DustbinItem>>() {
            }.type
            return Gson().fromJson(data, listType)
        } else {
            return ArrayList()
        }
    }

    fun save(items: List<DustbinItem>) {
        // An empty list is stored as an empty string, which load reads back as an empty list.
        if (items.isEmpty()) {
            PrefsHelper.putString("dustbin", "")
        } else {
            val data = Gson().toJson(items)
            PrefsHelper.putString("dustbin", data)
        }
    }

    /**
     * Drops every entry with a matching id, then inserts at index 0, so the newest item comes
     * first and ids stay unique; e.g. ids [3,2,1] plus id 2 gives [2,3,1].
     */
    fun add(item: DustbinItem) {
        val items = load()
        val iterator = items.iterator()
        while (iterator.hasNext()) {
            if (iterator.next().id == item.id) {
                iterator.remove()
            }
        }
        items.add(0, item)
        save(items)
    }

    fun clear() {
        val items = load()
        val iterator = items.iterator()
        while (iterator.hasNext()) {
            iterator.next()
            iterator.remove()
        }
        save(items)
    }
}
