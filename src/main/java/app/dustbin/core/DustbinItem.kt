/*
 * Holds one dustbin entry: a numeric id and its text, serialized with Gson by DustbinStore.
 */
package app.dustbin.core

class DustbinItem(
        var id: Int = 0,
        var content: String? = ""
)
