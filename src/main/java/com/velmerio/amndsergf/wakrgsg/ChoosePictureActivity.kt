/*
 * Lets the user pick device pictures from a 4-column grid and sends the chosen paths to
 * WardrobeAddActivity, at most 50 at a time. After a storage permission check, queryImages reads
 * image paths from MediaStore into imageItems, and PictureAdapter shows them. Toggling a grid cell
 * adds or removes its path in selectedPaths, which SelectedPictureAdapter shows as a horizontal
 * strip. Deleting from the strip unchecks the matching grid cell. Every change updates the count
 * text and enables the complete button only while something is selected.
 */
package com.velmerio.amndsergf.wakrgsg

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.weldetec.booking.zhehang.R
import com.velmerio.amndsergf.asbdsjrgsg.BaseActivity
import app.common.util.LayoutHelper
import app.common.util.ClickBinder
import app.map.location.PrefsHelper
import app.map.location.ToastUtil
import app.util.checkNewPermission
import app.util.checkStorageAccess
import app.util.getCameraPermissions
import app.util.getRequestCode
import app.util.getStoragePermissions
import com.velmerio.amndsergf.wakrgsg.PictureAdapter
import app.ui.picture.adapter.PictureItem
import com.velmerio.amndsergf.wakrgsg.SelectedPictureAdapter
import java.io.File
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ChoosePictureActivity : BaseActivity() {
    //本地图片列表
    private var adapter: PictureAdapter? = null
    private val selectedAdapter = SelectedPictureAdapter()
    /**
     * Filled in place: queryImages clears and refills this same list on every reload.
     */
    val imageItems = ArrayList<PictureItem>()
    /**
     * Paths in the order they were picked, so the strip's positions and the delete listener's
     * position index both refer to this list.
     */
    val selectedPaths = ArrayList<String>()


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 7008) {
            if (resultCode == 7009) {
                finish()
            }
        }
        // On a permission result, the image query runs again through
        // checkStorageAccess.
        if (requestCode == getRequestCode()) {
            checkStorageAccess { queryImages(this) }
        }
    }

    //重新获取权限
    public override fun onRestart() {
        super.onRestart()
        checkPermissions()
    }

    //获取系统图片
    @SuppressLint("Recycle")
    private fun queryImages(context: Context): List<String>? {
        // Cleared first so that a reload replaces the grid contents instead of appending to them.
        imageItems.clear()
        val images = ArrayList<String>()
        val imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val contentResolver = context.contentResolver
        val cursor = contentResolver.query(imageUri, null, null, null, null)
        // No cursor or no rows returns null early, with imageItems already left empty.
        if (cursor == null || cursor.count <= 0) {
            cursor?.close()
            return null
        }
        while (cursor.moveToNext()) {
            // Throws if the provider gives no DATA column; rows whose path is null are skipped on
            // the next line.
            val columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
            val path = cursor.getString(columnIndex) ?: continue
            // The text after the last dot is lowercased, so "/a/b.Photo.JPG" gives "jpg" and is
            // kept. A path with no dot has lastIndexOf -1, so the whole path is compared and
            // rejected.
            when (path.substring(path.lastIndexOf(".") + 1, path.length).toLowerCase()) {
                "jpg", "png", "jpeg", "bmp" -> {
                    // Skips rows whose file no longer exists on disk.
                    if (File(path).exists()) {
                        images.add(path)
                    }
                }
            }
        }
        cursor.close()
        // reversed() builds a new list, so the returned images stays in cursor order while the
        // grid gets the reverse.
        for (path in images.reversed()) {
            // View type 1 makes this a one-column cell in the span lookup set in initAdapter.
            val item = PictureItem(
                path,
                1
            )
            // A picture still selected from before the reload stays checked.
            item.isChecked = selectedPaths.contains(path)
            imageItems.add(item)
        }
        // If adapter is still null, the safe call skips the notify.
        adapter?.notifyDataSetChanged()
        return images
    }

    override fun initAdapter() {
        adapter = PictureAdapter(this@ChoosePictureActivity, imageItems)
        // The grid has 4 columns, so an item of view type 2 takes a whole row and every other cell
        // takes one column.
        adapter?.setGridSpanSizeLookup { gridLayoutManager: GridLayoutManager, viewType: Int, position: Int ->
            var spanSize = 1
            // Any other view type keeps the default span of 1.
            when (viewType) {
                1 -> spanSize = 1
                2 -> spanSize = 4
            }
            spanSize
        }
        adapter?.setOnItemChildClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
            val item = adapter.data[position] as PictureItem
            when (view.id) {
                R.id.item_picture_layer -> {
                    // The item's checked flag and selectedPaths are changed together, so the grid
                    // and the strip stay in step.
                    item.isChecked = !item.isChecked
                    if (item.isChecked) {
                        selectedPaths.add(item.path)
                    } else {
                        // remove drops the first entry equal to this path.
                        selectedPaths.remove(item.path)
                    }
                    // Only the tapped cell is redrawn; the strip is then rebuilt from the whole
                    // selectedPaths list.
                    this@ChoosePictureActivity.adapter?.notifyItemChanged(position)
                    selectedAdapter.setList(selectedPaths)
                    if (selectedPaths.size > 0) {
                        // Scrolls the strip to the newest pick so that it is visible.
                        findViewById<RecyclerView>(R.id.choose_picture_recycler_checked).smoothScrollToPosition(
                            selectedPaths.size - 1
                        )
                        findViewById<TextView>(R.id.choose_picture_complete).isEnabled =
                            true//点击后进入下一个界面
                    } else {
                        findViewById<TextView>(R.id.choose_picture_complete).isEnabled =
                            false//点击后进入下一个界面
                    }
                    findViewById<TextView>(R.id.choose_picture_selected_quantity).text =
                        selectedPaths.size.toString()
                }
                R.id.item_picture_open -> {
                    checkNewPermission(
                        this@ChoosePictureActivity,
                        getCameraPermissions(),
                        1
                    ) { onCameraGranted() }
                }
            }
        }
        adapter?.setList(imageItems)
        findViewById<RecyclerView>(R.id.choose_picture_recycler_list).setAdapter(adapter)
    }

    private fun onCameraGranted() {
    }

    override fun getLayoutId(): Int {
        return R.layout.ud83dude2binside
    }

    override fun initView(savedInstanceState: Bundle?) {
        PrefsHelper.put("isFirst", true)
        PrefsHelper.put("isFirst3", true)
        LayoutHelper.attach(this, findViewById<RelativeLayout>(R.id.choose_picture_rl))
        intent.getStringExtra("again")

        //相册
        val pictureLayoutManager = GridLayoutManager(this@ChoosePictureActivity, 4)
        // Vertical scrolling with 4 cells per row, matching the span sizes set in initAdapter.
        pictureLayoutManager.orientation = LinearLayoutManager.VERTICAL//滚动方向
        findViewById<RecyclerView>(R.id.choose_picture_recycler_list).layoutManager = pictureLayoutManager
        // With no item animator, a toggled cell redraws at once instead of running a change
        // animation.
        findViewById<RecyclerView>(R.id.choose_picture_recycler_list).itemAnimator = null

        //已选择的图片
        val layoutManager = LinearLayoutManager(this@ChoosePictureActivity)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        findViewById<RecyclerView>(R.id.choose_picture_recycler_checked).layoutManager =
            layoutManager
        findViewById<RecyclerView>(R.id.choose_picture_recycler_checked).itemAnimator = null
        findViewById<RecyclerView>(R.id.choose_picture_recycler_checked).adapter = selectedAdapter

        //检查权限
        checkPermissions()

        //关闭
        ClickBinder.bindClick(findViewById<ImageView>(R.id.choose_picture_close), object :
            ClickBinder.EventClickListener {
            override fun onEventClick() {
                finish()
            }
        })

        //完成选择
        ClickBinder.bindClick(findViewById<TextView>(R.id.choose_picture_complete), object :
            ClickBinder.EventClickListener {
            override fun onEventClick() {//点击后进入下一个界面
                // With more than 50 selected, only a toast is shown; the selection is kept, so the
                // user has to remove some pictures first.
                if (selectedPaths.size > 50) {
                    ToastUtil.showToast("图片不能超过50张")
                } else {
                    // After 1200 ms, WardrobeAddActivity is started with the live selectedPaths
                    // list under the key imageUriList, and this screen then finishes.
                    GlobalScope.launch {
                        delay(1200)
                        val intent =
                            Intent(this@ChoosePictureActivity, WardrobeAddActivity::class.java)
                        intent.putStringArrayListExtra("imageUriList", selectedPaths)
                        startActivity(intent)
                        finish()
                    }
                }
            }
        })

        //删除图片
        selectedAdapter.setOnDeleteListener(object :
            SelectedPictureAdapter.OnDeleteListener {
            // position indexes selectedPaths, since the strip's list is selectedPaths itself.
            override fun delete(position: Int) {
                // The grid item is unchecked before removeAt, because the lookup needs the path at
                // this position. A picture gone from disk since a reload has no grid item.
                imageItems.findLast { it.path == selectedPaths[position] }?.isChecked = false
                // Here the whole grid is redrawn, because the unchecked item's grid position is
                // not known.
                adapter!!.notifyDataSetChanged()
                selectedPaths.removeAt(position)
                selectedAdapter.setList(selectedPaths)
                findViewById<TextView>(R.id.choose_picture_selected_quantity).text =
                    selectedPaths.size.toString()
                // Enabled only while something is still selected, the same rule the grid click
                // handler follows.
                findViewById<TextView>(R.id.choose_picture_complete).isEnabled =
                    selectedPaths.size > 0
            }
        })
    }

    //检查权限
    private fun checkPermissions() {
        // Called from initView and onRestart; the callback reloads the grid with queryImages.
        // After a permission result, onActivityResult runs the reload again through
        // checkStorageAccess.
        checkNewPermission(
            this@ChoosePictureActivity,
            getStoragePermissions(),
            2
        ) { queryImages(this@ChoosePictureActivity) }
    }
}
