/*
 * Binds picture items into grid cells and gives image views one shared Glide loading path. Each
 * cell loads its item's path through showPicture, which center-crops and shows the same fallback
 * image while loading and on failure. A cell also marks its overlay selected when the item is
 * checked.
 */
package com.velmerio.amndsergf.wakrgsg

import android.app.Activity
import android.view.View
import android.widget.ImageView
import app.ui.picture.adapter.PictureItem
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.common.util.TitleBar
import com.weldetec.booking.zhehang.R

class PictureAdapter(private val activity: Activity, items: MutableList<PictureItem>) :
    BaseQuickAdapter<PictureItem, BaseViewHolder>(R.layout.item_picture, items) {

    init {
        // Clicks on the overlay and on the open button go to the adapter's child-click listener,
        // which the owner sets.
        addChildClickViewIds(R.id.item_picture_layer, R.id.item_picture_open)
    }

    override fun convert(holder: BaseViewHolder, item: PictureItem) {
        holder.getView<ImageView>(R.id.item_picture_image).showPicture(item.path, Glide.with(activity))
        holder.getView<View>(R.id.item_picture_layer).isSelected = item.isChecked
    }

    companion object {
        fun adjustLayout(activity: Activity, bar: View) = TitleBar.setup(activity, bar)
    }
}

private val pictureOptions = RequestOptions()
    .centerCrop()
    .placeholder(R.mipmap.glide_error_img)
    .error(R.mipmap.glide_error_img)

fun ImageView.showPicture(path: String, glide: RequestManager = Glide.with(this)) {
    glide.load(path).apply(pictureOptions).into(this)
}
