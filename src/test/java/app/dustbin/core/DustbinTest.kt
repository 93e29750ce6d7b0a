/*
 * Tests the note dialog, the note store and the two confirmation dialogs on a Robolectric
 * FragmentActivity. openNote shows a DustbinDialog whose save listener counts into saved. The
 * helpers type into, click and read views of a shown dialog. stored() reduces the store to id and
 * text pairs, so one comparison checks both ids and order.
 */
package app.dustbin.core

import android.app.Dialog
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.weldetec.booking.zhehang.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DustbinTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    /**
     * Counts save callbacks; the quit dialog test also uses it to count its callback.
     */
    private var saved = 0

    private fun openNote(): DustbinDialog {
        val dialog = DustbinDialog(activity)
        dialog.setOnSavedListener(object : DustbinDialog.OnSavedListener {
            override fun onSaved() { saved++ }
        })
        dialog.show()
        return dialog
    }

    private fun Dialog.type(text: String) = findViewById<EditText>(R.id.edt_content).setText(text)

    private fun Dialog.click(id: Int) = findViewById<View>(id).performClick()

    private fun Dialog.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun stored() = DustbinStore.load().map { it.id to it.content }

    @Test
    fun savingAddsTrimmedTextAsTheNextIdNewestFirst() {
        for (text in listOf("  牛奶  ", "面包")) {
            val dialog = openNote()
            dialog.type(text)
            dialog.click(R.id.tv_sure)
            assertFalse(dialog.isShowing)
        }
        // The ids 1 and 2 follow the order of saving, yet 2 is listed first, and the first text
        // has lost its surrounding spaces.
        assertEquals(listOf(2 to "面包", 1 to "牛奶"), stored())
        assertEquals(2, saved)
    }

    @Test
    fun blankTextIsRefusedAndTheDialogStaysOpen() {
        val dialog = openNote()
        // Spaces and a newline together still count as blank.
        dialog.type(" \n ")
        dialog.click(R.id.tv_sure)
        assertTrue(dialog.isShowing)
        assertTrue(stored().isEmpty())
        assertEquals(0, saved)
    }

    @Test
    fun cancelKeepsTheDraftWhichShowsWithItsCountNextTime() {
        val first = openNote()
        first.type("买菜")
        // The counter shows the typed length out of a limit of 1000, so two characters give
        // 2/1000.
        assertEquals("2/1000", first.text(R.id.tv_count))
        first.click(R.id.tv_cancel)
        assertFalse(first.isShowing)
        assertTrue(stored().isEmpty())

        // The draft survives cancel and comes back in a new dialog instance, so it outlives the
        // dialog object.
        val next = openNote()
        assertEquals("买菜", next.text(R.id.edt_content))
        assertEquals("2/1000", next.text(R.id.tv_count))
        next.click(R.id.tv_sure)
        assertEquals(listOf(1 to "买菜"), stored())
        // Saving clears the draft, so the next dialog opens empty.
        assertEquals("", openNote().text(R.id.edt_content))
    }

    @Test
    fun storeKeepsNewestFirstReplacesTheSameIdAndClears() {
        DustbinStore.add(DustbinItem(1, "a"))
        DustbinStore.add(DustbinItem(2, "b"))
        DustbinStore.add(DustbinItem(3, "c"))
        assertEquals(listOf(3 to "c", 2 to "b", 1 to "a"), stored())
        // Adding an existing id replaces the old entry and moves it to the front: the order 3, 2,
        // 1 becomes 2, 3, 1.
        DustbinStore.add(DustbinItem(2, "B"))
        assertEquals(listOf(2 to "B", 3 to "c", 1 to "a"), stored())
        DustbinStore.clear()
        assertTrue(stored().isEmpty())
        // After clear, add keeps the given id 5 unchanged; the store does not renumber from 1.
        DustbinStore.add(DustbinItem(5, "e"))
        assertEquals(listOf(5 to "e"), stored())
    }

    @Test
    fun exitDialogQuitTellsTheListenerAndCancelOnlyCloses() {
        var quits = 0
        val listener = object : ExitDialog.QuitListener {
            override fun onQuit() { quits++ }
        }
        // Cancel runs first, so quits stays 0 and becomes 1 only at the quit button; the shared
        // listener carries the count across both dialogs.
        for ((button, expected) in listOf(R.id.bt_cancle to 0, R.id.bt_quit to 1)) {
            val dialog = ExitDialog(activity)
            dialog.setQuitListener(listener)
            dialog.show()
            dialog.click(button)
            assertFalse(dialog.isShowing)
            assertEquals(expected, quits)
        }
    }

    @Test
    fun quitDialogQuitTellsTheListenerAndCloses() {
        val dialog = QuitDialog(activity)
        dialog.listener = object : QuitDialog.OnSavedListener {
            override fun onSaved() { saved++ }
        }
        dialog.show()
        dialog.click(R.id.bt_quit)
        assertFalse(dialog.isShowing)
        assertEquals(1, saved)
    }
}
