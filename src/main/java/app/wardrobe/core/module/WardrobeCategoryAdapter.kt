/*
 * Shows a flat list of WardrobeItem as a grid. Items with typeId -1 are heads that span a full
 * row, and all other items are selectable categories. The selection is held by reference in a
 * single field. A tap toggles it, rebinds every row so that only the selected row is marked, and
 * then reports the tapped item along with whether it is now selected.
 */
package app.wardrobe.core.module

import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velmerio.amndsergf.wakrgsg.WardrobeItem
import com.weldetec.booking.zhehang.R

/**
 * The category grid: group heads take a whole row, and one category under them can be selected at
 * a time; tapping it again deselects it.
 */
class WardrobeCategoryAdapter(categories: List<WardrobeItem>) :
    BaseQuickAdapter<WardrobeItem, BaseViewHolder>(R.layout.item_wardrobe_category, categories.toMutableList()) {

    private var selected: WardrobeItem? = null
    private var onWardrobeSelected: ((level: Int, item: WardrobeItem, isSelected: Boolean) -> Unit)? = null

    init {
        // Heads take every column of the grid, and each category takes one.
        setGridSpanSizeLookup { manager, viewType, _ -> if (viewType == HEAD) manager.spanCount else 1 }
        setOnItemClickListener { _, _, position ->
            val item = data[position]
            if (isHead(item)) return@setOnItemClickListener
            // This compares identity. Tapping the selected item clears the selection, and tapping
            // another item replaces it: select A, then tap A, and selected is null and false is
            // reported.
            selected = if (selected === item) null else item
            notifyDataSetChanged()
            // Heads never reach the listener, and the level passed is always LEVEL_CATEGORY.
            onWardrobeSelected?.invoke(LEVEL_CATEGORY, item, selected === item)
        }
    }

    fun setOnWardrobeSelected(listener: (level: Int, item: WardrobeItem, isSelected: Boolean) -> Unit) {
        onWardrobeSelected = listener
    }

    override fun getDefItemViewType(position: Int): Int =
        if (isHead(data[position])) HEAD else super.getDefItemViewType(position)

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        if (viewType == HEAD) createBaseViewHolder(parent, R.layout.item_wardrobe_head)
        else super.onCreateDefViewHolder(parent, viewType)

    override fun convert(holder: BaseViewHolder, item: WardrobeItem) {
        holder.setText(R.id.tv_wardrobe_category, item.name)
        // Because every tap rebinds all rows, the row that was selected before loses its mark.
        holder.itemView.isSelected = item === selected
    }

    private fun isHead(item: WardrobeItem) = item.typeId == -1

    companion object {
        private const val HEAD = 1
        /**
         * HEAD and LEVEL_CATEGORY both equal 1 but are unrelated: one is a view type, the other
         * the level sent to the listener.
         */
        private const val LEVEL_CATEGORY = 1
    }
}
