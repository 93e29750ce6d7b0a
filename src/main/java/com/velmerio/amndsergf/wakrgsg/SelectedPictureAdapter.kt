/*
 * Lists chosen picture paths and loads each one through showPicture. Taps on a row's delete button
 * go to an optional listener, along with the row's adapter position.
 */
package com.velmerio.amndsergf.wakrgsg

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.weldetec.booking.zhehang.R

class SelectedPictureAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_selected_picture) {
    private var onDeleteListener: OnDeleteListener? = null

    init {
        addChildClickViewIds(R.id.item_selected_delete)
        // With no listener set, a delete tap does nothing; the adapter never removes the row
        // itself.
        setOnItemChildClickListener { _, _, position -> onDeleteListener?.delete(position) }
    }

    fun setOnDeleteListener(listener: OnDeleteListener) {
        onDeleteListener = listener
    }

    override fun convert(holder: BaseViewHolder, item: String) {
        holder.getView<ImageView>(R.id.item_selected_image).showPicture(item)
    }

    interface OnDeleteListener {
        fun delete(position: Int)
    }
}
