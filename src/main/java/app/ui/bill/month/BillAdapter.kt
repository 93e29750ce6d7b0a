/*
 * Each row's layout is chosen by its isHeader flag. Clicks report the row's adapter position to
 * the listener from setOnItemClickListener. That listener is read at click time, so it can be set
 * after rows are bound.
 */
package app.ui.bill.month

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.bill.month.item.BillListItem
import com.weldetec.booking.zhehang.R

/**
 * The month list: a header row for each day, followed by that day's records.
 */
class BillAdapter(private val items: List<BillListItem>) : RecyclerView.Adapter<BillAdapter.Holder>() {

    private var onItemClick: ((Int) -> Unit)? = null

    fun setOnItemClickListener(listener: (Int) -> Unit) {
        onItemClick = listener
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = if (items[position].isHeader) HEADER else RECORD

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val layout = if (viewType == HEADER) R.layout.item_bill_header else R.layout.item_bill_record
        return Holder(LayoutInflater.from(parent.context).inflate(layout, parent, false))
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        val view = holder.itemView
        // A row shows the day's totals when detail is set and the record's fields when book is
        // set.
        item.detail?.let {
            view.findViewById<TextView>(R.id.tv_day).text = "${it.billDate} ${it.weekFlag}"
            view.findViewById<TextView>(R.id.tv_day_sum).text = "收入 ${it.incomeAmount}  支出 ${it.expenditureAmount}"
        }
        item.book?.let {
            view.findViewById<TextView>(R.id.tv_record_name).text = it.billName
            view.findViewById<TextView>(R.id.tv_record_remarks).text = it.remarks
            // The sign comes from billTypeName: only the literal compared here gets a plus, and
            // any other type gets a minus, so amount 12.5 of another type shows -12.5.
            view.findViewById<TextView>(R.id.tv_record_amount).text =
                (if (it.billTypeName == "收入") "+" else "-") + it.billAmount
        }
        // The position is read when the click happens, so it follows moved rows. It is
        // RecyclerView.NO_POSITION, -1, if the row was removed before the click.
        view.setOnClickListener { onItemClick?.invoke(holder.adapterPosition) }
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    companion object {
        private const val HEADER = 1
        private const val RECORD = 2
    }
}
