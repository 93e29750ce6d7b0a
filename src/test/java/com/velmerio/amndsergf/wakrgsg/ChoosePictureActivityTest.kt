/*
 * Robolectric tests of the picture picker. Each test grants or withholds the two storage
 * permissions and fills TestMediaStore with rows, some backed by written files and some only
 * listed. It then builds ChoosePictureActivity and drives the grid and the strip of chosen
 * pictures through tap and rowAt, checking adapter data, the counter text and the complete button.
 * The media store's rows and cursors live in a shared companion object, so fill has to run before
 * each activity is built, because the activity queries on setup, and each fill clears what an
 * earlier one left.
 */
package com.velmerio.amndsergf.wakrgsg

import android.Manifest
import android.content.pm.PackageManager
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.weldetec.booking.zhehang.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ChoosePictureActivityTest {
    /**
     * TemporaryFolder gives each test a fresh directory that is deleted afterwards, so files
     * written by fill never carry over into another test.
     */
    @get:Rule
    val dir = TemporaryFolder()

    /**
     * These two, in this order, are exactly what the permission test expects the activity to
     * request.
     */
    private val storage = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)

    private fun ChoosePictureActivity.grid() = findViewById<RecyclerView>(R.id.choose_picture_recycler_list)
    private fun ChoosePictureActivity.strip() = findViewById<RecyclerView>(R.id.choose_picture_recycler_checked)
    /**
     * Reads the adapter's model rather than the laid-out rows, so the result does not depend on
     * how many rows are on screen.
     */
    private fun ChoosePictureActivity.listed() = (grid().adapter as PictureAdapter).data.map { it.path }
    private fun ChoosePictureActivity.text(id: Int) = findViewById<TextView>(id)

    /**
     * Granting before the build lets setup load the pictures without the permission dialog. Names
     * p0 to p(count-1) are added oldest first, so the grid lists p(count-1) at position 0, and the
     * returned paths are indexed like the names.
     */
    private fun open(count: Int): Pair<ChoosePictureActivity, List<String>> {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*storage)
        val paths = TestMediaStore.fill(dir.root, (0 until count).map { "p$it.jpg" })
        return Robolectric.buildActivity(ChoosePictureActivity::class.java).setup().get() to paths
    }

    @Test
    fun listsTheImagesOnDiskNewestFirst() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*storage)
        // Traced: notes.txt and noext have no image extension, and gone.bmp is listed but never
        // written, which leaves a.jpg(0), b.PNG(1), c.jpeg(3) and d.bmp(5). Newest first this
        // gives 5, 3, 1, 0, and b.PNG shows that the extension match ignores case.
        val paths = TestMediaStore.fill(
            dir.root, listOf("a.jpg", "b.PNG", "notes.txt", "c.jpeg", "gone.bmp", "d.bmp", "noext"), missing = setOf("gone.bmp")
        )

        val activity = Robolectric.buildActivity(ChoosePictureActivity::class.java).setup().get()

        assertEquals(listOf(paths[5], paths[3], paths[1], paths[0]), activity.listed())
    }

    @Test
    fun withoutStoragePermissionTheRequestRunsAndAGrantLoadsThePictures() {
        val paths = TestMediaStore.fill(dir.root, listOf("a.jpg", "b.png"))
        val activity = Robolectric.buildActivity(ChoosePictureActivity::class.java).setup().get()

        // Without the grant, setup leaves the grid empty and shows a dialog whose content view
        // holds the reason text.
        assertEquals(emptyList<String>(), activity.listed())
        val reason = ShadowDialog.getLatestDialog()
        assertTrue(reason.isShowing)
        assertEquals("存储权限用于读取相册中的衣物照片", reason.findViewById<TextView>(R.id.tv_content).text.toString())

        // The shadow records the request the activity made, and its request code is passed back
        // below so the activity can match the result.
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(storage.toList(), request.requestedPermissions.toList())
        // Granting in the shadow application as well makes checkSelfPermission agree with the
        // result delivered next; the IntArray holds one result per requested permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*storage)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(2) { PackageManager.PERMISSION_GRANTED })
        // Runs the work posted by the result handler, so the load has finished and the dialog is
        // dismissed before the checks.
        idle()

        assertEquals(listOf(paths[1], paths[0]), activity.listed())
        assertFalse(reason.isShowing)
    }

    @Test
    fun tapsCheckPicturesAndTheStripFollowsTheirOrder() {
        val (activity, paths) = open(3)
        val grid = activity.grid()
        val complete = activity.text(R.id.choose_picture_complete)
        assertFalse(complete.isEnabled)

        // the grid lists p2, p1, p0
        grid.tap(0, R.id.item_picture_layer)
        // Taps at positions 0, 2 and 1 choose p2, p0 and p1, and the strip keeps the order of the
        // taps rather than the grid order.
        grid.tap(2, R.id.item_picture_layer)
        grid.tap(1, R.id.item_picture_layer)
        assertEquals(listOf(paths[2], paths[0], paths[1]), (activity.strip().adapter as SelectedPictureAdapter).data)
        assertEquals("3", activity.text(R.id.choose_picture_selected_quantity).text.toString())
        assertTrue(complete.isEnabled)
        // rowAt scrolls to and lays out row 2 (p0) if needed, so its layer can be checked for the
        // selected state.
        assertTrue(grid.rowAt(2).findViewById<View>(R.id.item_picture_layer).isSelected)

        // Tapping p2 again unchecks it, and the other two keep their order.
        grid.tap(0, R.id.item_picture_layer)
        assertEquals(listOf(paths[0], paths[1]), (activity.strip().adapter as SelectedPictureAdapter).data)

        // Deleting p0 from the strip also clears its check at grid position 2.
        activity.strip().tap(0, R.id.item_selected_delete)
        assertEquals(listOf(paths[1]), (activity.strip().adapter as SelectedPictureAdapter).data)
        assertEquals("1", activity.text(R.id.choose_picture_selected_quantity).text.toString())
        assertFalse(grid.rowAt(2).findViewById<View>(R.id.item_picture_layer).isSelected)

        // Position 1 is p1, the last chosen picture, so unchecking it brings the count to 0 and
        // disables complete.
        grid.tap(1, R.id.item_picture_layer)
        assertEquals("0", activity.text(R.id.choose_picture_selected_quantity).text.toString())
        assertFalse(complete.isEnabled)
    }

    @Test
    fun aRestartReloadsWithTheSelectionsStillCheckedAndEachQueryIsClosed() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*storage)
        TestMediaStore.fill(dir.root, emptyList())
        Robolectric.buildActivity(ChoosePictureActivity::class.java).setup()
        // The first build has an empty store and makes exactly one query, and that cursor must be
        // closed.
        assertTrue(TestMediaStore.cursors.single().isClosed)

        val paths = TestMediaStore.fill(dir.root, listOf("a.jpg", "b.jpg"))
        val controller = Robolectric.buildActivity(ChoosePictureActivity::class.java).setup()
        val activity = controller.get()
        activity.grid().tap(0, R.id.item_picture_layer)
        activity.grid().tap(1, R.id.item_picture_layer)
        // The file for a.jpg is deleted while still chosen; the restart then queries again, giving
        // one cursor from setup and one from the reload.
        File(paths[0]).delete()
        controller.pause().stop().restart().start().resume()
        idle()

        assertEquals(2, TestMediaStore.cursors.size)
        assertTrue(TestMediaStore.cursors.all { it.isClosed })
        // Only b is listed after the reload, and it stays checked at row 0.
        assertEquals(listOf(paths[1]), activity.listed())
        assertTrue(activity.grid().rowAt(0).findViewById<View>(R.id.item_picture_layer).isSelected)
        // The strip still holds two entries, so position 1 is the deleted a. Removing it and
        // unchecking b empties the selection.
        activity.strip().tap(1, R.id.item_selected_delete)
        activity.grid().tap(0, R.id.item_picture_layer)
        assertEquals(emptyList<String>(), (activity.strip().adapter as SelectedPictureAdapter).data)
        assertEquals("0", activity.text(R.id.choose_picture_selected_quantity).text.toString())
    }

    @Test
    fun moreThanFiftyPicturesAreRefused() {
        val (activity, _) = open(51)
        val grid = activity.grid()
        // Selects all 51 rows, one more than the limit.
        for (i in 0 until 51) grid.tap(i, R.id.item_picture_layer)

        activity.text(R.id.choose_picture_complete).performClick()
        // Idling, sleeping and idling again gives completion work that is delayed off the main
        // thread time to post back, so the checks see its outcome.
        idle()
        Thread.sleep(1500)
        idle()

        assertEquals("图片不能超过50张", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(activity).nextStartedActivity)
        assertFalse(activity.isFinishing)
    }
}
