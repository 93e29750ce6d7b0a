/*
 * Follows the wardrobe flow end to end. The fragment starts empty, and its add button opens the
 * picture picker. The picker passes the chosen paths to the add screen, and after a save under a
 * category the fragment shows a group for it once its host resumes. Each hop reads the intent the
 * previous screen started and builds the next activity from it with Robolectric. The pictures come
 * from TestMediaStore filled from a temporary folder, with storage permissions granted beforehand.
 */
package app.wardrobe.core.module

import android.Manifest
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.velmerio.amndsergf.wakrgsg.ChoosePictureActivity
import com.velmerio.amndsergf.wakrgsg.TestMediaStore
import com.velmerio.amndsergf.wakrgsg.WardrobeAddActivity
import com.velmerio.amndsergf.wakrgsg.awaitStarted
import com.velmerio.amndsergf.wakrgsg.rowAt
import com.velmerio.amndsergf.wakrgsg.tap
import com.weldetec.booking.zhehang.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AlarmFragmentTest {
    @get:Rule
    val dir = TemporaryFolder()

    @Test
    fun picturesChosenAndSavedToACategoryShowInTheTab() {
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        // paths follows the names given, so paths[1] is b.jpg and paths[2] is c.jpg.
        val paths = TestMediaStore.fill(dir.root, listOf("a.jpg", "b.jpg", "c.jpg"))
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val tab = host.get()
        tab.supportFragmentManager.beginTransaction().add(android.R.id.content, AlarmFragment()).commitNow()
        assertEquals(View.VISIBLE, tab.findViewById<View>(R.id.tv_wardrobe_empty).visibility)

        tab.findViewById<TextView>(R.id.tv_wardrobe_add).performClick()
        val toPicker = shadowOf(tab).nextStartedActivity
        assertEquals(ChoosePictureActivity::class.java.name, toPicker.component!!.className)

        val picker = Robolectric.buildActivity(ChoosePictureActivity::class.java, toPicker).setup().get()
        val grid = picker.findViewById<RecyclerView>(R.id.choose_picture_recycler_list)
        grid.tap(1, R.id.item_picture_layer) // b.jpg, the grid being newest first
        grid.tap(0, R.id.item_picture_layer) // c.jpg
        picker.findViewById<TextView>(R.id.choose_picture_complete).performClick()
        // The list carries pictures in tap order, b then c, not in grid position order.
        val toAdd = picker.awaitStarted()
        assertEquals(WardrobeAddActivity::class.java.name, toAdd.component!!.className)
        assertEquals(listOf(paths[1], paths[2]), toAdd.getStringArrayListExtra("imageUriList"))
        assertTrue(picker.isFinishing)

        val add = Robolectric.buildActivity(WardrobeAddActivity::class.java, toAdd).setup().get()
        // The count label shows how many pictures arrived, and the first of them is previewed.
        assertEquals("2", add.findViewById<TextView>(R.id.tv_wardrobe_add_number).text.toString())
        assertNotNull(add.findViewById<ImageView>(R.id.iv_wardrobe_add_picture).drawable)
        val save = add.findViewById<TextView>(R.id.tv_wardrobe_add_save)
        // Save stays disabled until a category row is chosen.
        assertFalse(save.isEnabled)
        add.findViewById<RecyclerView>(R.id.recycler_wardrobe_add).tap(2) // 上装 / 长袖
        assertTrue(save.isEnabled)
        save.performClick()
        assertTrue(add.isFinishing)

        // The tab's list is checked only after the host goes through pause and resume, the point
        // where the saved group is expected to appear.
        host.pause().resume()
        val row = tab.findViewById<RecyclerView>(R.id.recycler_wardrobe).rowAt(0)
        assertEquals("长袖", row.findViewById<TextView>(R.id.tv_wardrobe_group_name).text.toString())
        assertEquals("2", row.findViewById<TextView>(R.id.tv_wardrobe_group_count).text.toString())
        // Row 0 is the chosen subcategory holding both pictures; its inner list has one item per
        // picture.
        assertEquals(2, row.findViewById<RecyclerView>(R.id.recycler_wardrobe_group).adapter!!.itemCount)
        assertEquals(View.GONE, tab.findViewById<View>(R.id.tv_wardrobe_empty).visibility)
    }
}
