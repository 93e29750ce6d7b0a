/*
 * Holds a picture path and type, with a selection flag that starts unchecked.
 */
package app.ui.picture.adapter

class PictureItem(val path: String, val type: Int) {
    var isChecked = false
}
