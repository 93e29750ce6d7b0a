package com.velmerio.amndsergf.wakrgsg

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The media store as tests fill it: rows in the order they were added, oldest first. */
class TestMediaStore : ContentProvider() {
    override fun onCreate() = true
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor {
        val cursor = MatrixCursor(arrayOf(MediaStore.Images.Media.DATA))
        rows.forEach { cursor.addRow(arrayOf(it)) }
        cursors.add(cursor)
        return cursor
    }
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0

    companion object {
        val rows = ArrayList<String>()
        /** Every cursor handed out, to see that the picker closes each one. */
        val cursors = ArrayList<Cursor>()

        /** Makes the named files in dir (those in missing are only listed) and lists them all. */
        fun fill(dir: File, names: List<String>, missing: Set<String> = emptySet()): List<String> {
            rows.clear()
            cursors.clear()
            names.forEach { name ->
                val file = File(dir, name)
                if (name !in missing) file.writeBytes(byteArrayOf(1, 2, 3))
                rows.add(file.path)
            }
            Robolectric.setupContentProvider(TestMediaStore::class.java, MediaStore.AUTHORITY)
            return rows.toList()
        }
    }
}

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** The row at the position, laid out as after the user scrolled to it. */
fun RecyclerView.rowAt(position: Int): View {
    if (findViewHolderForAdapterPosition(position) == null) {
        scrollToPosition(position)
        measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        layout(left, top, right, bottom)
    }
    return findViewHolderForAdapterPosition(position)!!.itemView
}

/** Taps the row at the position, or the view with the id in it. */
fun RecyclerView.tap(position: Int, id: Int? = null) {
    val row = rowAt(position)
    (if (id == null) row else row.findViewById<View>(id)).performClick()
    idle()
}

/**
 * The screen the activity starts, waiting for it as the user does (complete opens it after a delay,
 * then closes itself on the same background thread, so the wait lasts until both have happened).
 */
fun android.app.Activity.awaitStarted(): android.content.Intent {
    repeat(100) {
        idle()
        if (isFinishing) shadowOf(this).nextStartedActivity?.let { return it }
        Thread.sleep(50)
    }
    throw AssertionError("no screen was started, or this one stayed open")
}
