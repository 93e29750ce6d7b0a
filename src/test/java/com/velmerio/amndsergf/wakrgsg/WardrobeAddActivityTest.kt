/*
 * Tests the screen that files chosen pictures into a wardrobe category. The paths arrive through
 * the imageUriList extra, and the grid mixes group heads, which cannot be chosen, with categories,
 * of which at most one is chosen at a time. Save stores the pictures in AlarmFragment's wardrobe
 * store, and the store keeps its contents across the opens within one test, so later opens see
 * what earlier saves stored.
 */
package com.velmerio.amndsergf.wakrgsg

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.wardrobe.core.module.AlarmFragment
import com.weldetec.booking.zhehang.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class WardrobeAddActivityTest {

    private fun open(vararg paths: String): WardrobeAddActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), WardrobeAddActivity::class.java)
            .putStringArrayListExtra("imageUriList", arrayListOf(*paths))
        return Robolectric.buildActivity(WardrobeAddActivity::class.java, intent).setup().get()
    }

    private fun WardrobeAddActivity.grid() = findViewById<RecyclerView>(R.id.recycler_wardrobe_add)
    private fun WardrobeAddActivity.save() = findViewById<TextView>(R.id.tv_wardrobe_add_save)
    /**
     * Reads the selected state of the row view itself, after rowAt has laid it out.
     */
    private fun WardrobeAddActivity.isChosen(position: Int) = grid().rowAt(position).isSelected

    /**
     * single throws unless exactly one stored group has this type and subtype, so a duplicated or
     * missing group fails the test.
     */
    private fun stored(typeId: Int, subTypeId: Int) =
        AlarmFragment.loadWardrobes().single { it.typeId == typeId && it.subTypeId == subTypeId }.wardrobes

    @Test
    fun theGridSelectsOneCategoryAtATimeAndNoGroupHead() {
        val screen = open("/p/a.jpg")

        // Tapping the head at position 0 chooses nothing, so save stays disabled.
        screen.grid().tap(0) // the head 上装
        assertFalse(screen.isChosen(0))
        assertFalse(screen.save().isEnabled)

        // Choosing position 1 after position 2 moves the choice rather than adding to it.
        screen.grid().tap(2) // 长袖
        screen.grid().tap(1) // 短袖
        assertTrue(screen.isChosen(1))
        assertFalse(screen.isChosen(2))
        assertTrue(screen.save().isEnabled)

        // Tapping the chosen category again clears it and disables save.
        screen.grid().tap(1)
        assertFalse(screen.isChosen(1))
        assertFalse(screen.save().isEnabled)
    }

    @Test
    fun aCategoryHoldsAtMostFiftyAndNewPicturesAreNumberedOn() {
        val held = WardrobeItem(1, "长袖", "", 0)
        // Fills the category with 48 pictures, ids 0 to 47, stored under type 0 and subtype 1.
        held.wardrobes = ArrayList((0 until 48).map { WardrobeItem(it, "", "/old/$it.jpg", 0, 1) })
        AlarmFragment.addWardrobe(held)

        // 48 held and 3 more would pass 50
        var screen = open("/p/a.jpg", "/p/b.jpg", "/p/c.jpg")
        // Position 2 is the category holding those 48 pictures, as the checks through stored(0, 1)
        // show.
        screen.grid().tap(2)
        screen.save().performClick()
        assertEquals("每个分类最多可添加50件衣服", ShadowToast.getTextOfLatestToast())
        assertFalse(screen.isFinishing)
        // A refused save stores nothing at all, not even the pictures that would still fit.
        assertEquals(48, stored(0, 1).size)

        // 48 + 2 = 50 is allowed, and the new pictures take ids 48 and 49, keeping the path order
        // of the extra.
        screen = open("/p/a.jpg", "/p/b.jpg")
        screen.grid().tap(2)
        screen.save().performClick()
        assertTrue(screen.isFinishing)
        val pictures = stored(0, 1)
        assertEquals((0 until 50).toList(), pictures.map { it.id })
        assertEquals(listOf("/p/a.jpg", "/p/b.jpg"), pictures.drop(48).map { it.path })

        // a full category takes no more
        screen = open("/p/d.jpg")
        screen.grid().tap(2)
        screen.save().performClick()
        // Both refusals showed a toast, so the count of shown toasts is 2.
        assertEquals(2, ShadowToast.shownToastCount())
        assertFalse(screen.isFinishing)
        assertEquals(50, stored(0, 1).size)
    }
}
