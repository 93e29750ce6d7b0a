/*
 * Binds each DustbinItem's content into an item_dustbin row and shows the v_line divider only on
 * the first row.
 */
package app.dialog

import android.content.Context
import com.baidu.navisdk.embed.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import app.dustbin.core.DustbinItem

class DustbinAdapter(mcontext: Context) : BaseQuickAdapter<DustbinItem, BaseViewHolder>(R.layout.item_dustbin) {
    override fun convert(holder: BaseViewHolder, item: DustbinItem) {
        holder.setText(R.id.tv_content, item.content)
        // setGone with false keeps the view visible, so only position 0 shows the line and every
        // later row hides it.
        if (holder.adapterPosition == 0) {
            holder.setGone(R.id.v_line, false)
        } else {
            holder.setGone(R.id.v_line, true)
        }
    }
}
