/*
 * Lets the user file a batch of picked images into one wardrobe category and save them. The image
 * URIs arrive as an intent extra, the first one is previewed along with the count, and a
 * three-column grid lists the category tree built by buildCategories. Picking a category replaces
 * the held wardrobe item and toggles the save button. Saving merges the images into the stored
 * group for that category through AlarmFragment, with a limit of 50 items per group.
 */
package com.velmerio.amndsergf.wakrgsg

import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.weldetec.booking.zhehang.R
import com.velmerio.amndsergf.asbdsjrgsg.BaseActivity
import app.util.core.ClickBinder
import com.velmerio.amndsergf.wakrgsg.PictureAdapter
import app.map.location.ToastUtil
import app.util.runIfPresent
import app.wardrobe.core.module.AlarmFragment
import app.wardrobe.core.module.WardrobeCategoryAdapter

class WardrobeAddActivity : BaseActivity() {

    private var adapter: WardrobeCategoryAdapter? = null
    /**
     * Placeholder with -1 type fields until the adapter reports a selection; save stays usable
     * only through that callback, which sets the button's enabled state.
     */
    private var wardrobe: WardrobeItem = WardrobeItem(-1,"","",-1,-1)
    private var imageUris: ArrayList<String>? = null

    override fun getLayoutId(): Int = R.layout.actvity_wardrobe_add

    /**
     * Does nothing when no URIs were passed. Otherwise it shows the count and loads only the first
     * URI, using the same drawable for placeholder and error.
     */
    override fun loadSelectedImage() {
        if (!imageUris.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tv_wardrobe_add_number).text = imageUris?.size.toString()
            val options = RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.glide_error_img)
                .error(R.mipmap.glide_error_img)
            Glide.with(this)
                .load(imageUris!![0])
                .apply(options)
                .into(findViewById<ImageView>(R.id.iv_wardrobe_add_picture))
        }
    }


    /**
     * Flat list in display order. Group headers carry -1 as the fourth argument, and each child
     * carries its header's first argument there, so the adapter can tell headers from children.
     * Child first arguments restart at 0 within each group.
     */
    fun buildCategories():List<WardrobeItem>{
        val list = mutableListOf<WardrobeItem>()
        list.add(WardrobeItem(0,"上装","",-1))
        list.add(WardrobeItem(0,"短袖","",0))
        list.add(WardrobeItem(1,"长袖","",0))
        list.add(WardrobeItem(2,"卫衣","",0))
        list.add(WardrobeItem(3,"毛衣","",0))
        list.add(WardrobeItem(4,"秋衣","",0))
        list.add(WardrobeItem(5,"其他","",0))

        list.add(WardrobeItem(1,"下装","",-1))
        list.add(WardrobeItem(0,"短下装","",1))
        list.add(WardrobeItem(1,"长裤","",1))
        list.add(WardrobeItem(2,"长裙","",1))
        list.add(WardrobeItem(3,"棉裤","",1))
        list.add(WardrobeItem(4,"其他","",1))

        list.add(WardrobeItem(2,"套装","",-1))
        list.add(WardrobeItem(0,"夏装套装","",2))
        list.add(WardrobeItem(1,"长袖连衣裙","",2))
        list.add(WardrobeItem(2,"秋装套装","",2))
        list.add(WardrobeItem(3,"冬装套装","",2))


        list.add(WardrobeItem(3,"外套","",-1))
        list.add(WardrobeItem(0,"薄外套","",3))
        list.add(WardrobeItem(1,"厚外套","",3))
        list.add(WardrobeItem(2,"羽绒服","",3))


        list.add(WardrobeItem(4,"配饰","",-1))
        list.add(WardrobeItem(0,"包包","",4))
        list.add(WardrobeItem(1,"围巾","",4))
        list.add(WardrobeItem(2,"毛呢帽","",4))
        list.add(WardrobeItem(3,"鸭舌帽","",4))
        list.add(WardrobeItem(4,"其他","",4))


        list.add(WardrobeItem(5,"鞋子","",-1))
        list.add(WardrobeItem(0,"帆布鞋","",5))
        list.add(WardrobeItem(1,"马丁靴","",5))
        list.add(WardrobeItem(2,"凉拖鞋","",5))
        list.add(WardrobeItem(3,"运动鞋","",5))
        list.add(WardrobeItem(4,"其他","",5))



        return list
    }

    override fun initView(savedInstanceState: Bundle?) {
        PictureAdapter.adjustLayout(this, findViewById<RelativeLayout>(R.id.rl_wardrobe_add_top))
        runIfPresent {}
        imageUris = intent?.getStringArrayListExtra("imageUriList")
        findViewById<RecyclerView>(R.id.recycler_wardrobe_add).layoutManager = GridLayoutManager(this, 3)

        adapter = WardrobeCategoryAdapter(buildCategories())

        // The level argument is ignored; the whole selected item becomes the target category and
        // the save button follows isSelected.
        adapter?.setOnWardrobeSelected { level, item, isSelected ->
            wardrobe = item
            findViewById<TextView>(R.id.tv_wardrobe_add_save).isEnabled = isSelected
        }

        findViewById<RecyclerView>(R.id.recycler_wardrobe_add).adapter = adapter


        ClickBinder.bindClick(findViewById<ImageView>(R.id.iv_wardrobe_add_back)) {
            finish()
        }
        ClickBinder.bindClick(findViewById<ImageView>(R.id.iv_wardrobe_add_close)) {
            finish()
        }

        ClickBinder.bindClick(findViewById<TextView>(R.id.tv_wardrobe_add_save)) {
            // Looks for the stored group whose typeId and subTypeId both match; if several match,
            // the last one wins. If none match, an empty list is used.
            val fromPage = AlarmFragment.loadWardrobes()
            var allWardrobes = arrayListOf<WardrobeItem>()
            if (fromPage.size>0){
                for (i in 0 until fromPage.size) {
                    if (fromPage[i].typeId== wardrobe.typeId && fromPage[i].subTypeId==wardrobe.subTypeId){
                        allWardrobes = fromPage[i].wardrobes
                    }
                }
            }
            // A full group is rejected before anything is appended.
            if (allWardrobes.size>=50){
                ToastUtil.showToast("每个分类最多可添加50件衣服")
                return@bindClick
            }

            imageUris?.let { uris ->
                if (uris.size > 0) {
                    for (i in uris.indices) {
                        // Each new item's first argument is the list size at the time it is added,
                        // so with 48 stored items three images get 48, 49 and 50.
                        allWardrobes.add(WardrobeItem(allWardrobes.size, "", uris[i], wardrobe.typeId, wardrobe.subTypeId))
                    }
                }
            }
            // The check is repeated after appending. For example, 48 stored plus 3 picked gives
            // 51, so the save is refused and the screen stays open.
            if (allWardrobes.size>50){
                ToastUtil.showToast("每个分类最多可添加50件衣服")
                return@bindClick
            }
            // The group list is attached to the selected category item, which is then handed to
            // AlarmFragment.addWardrobe before the screen closes.
            wardrobe.wardrobes = allWardrobes
            AlarmFragment.addWardrobe(wardrobe)
            finish()
        }
    }
}
