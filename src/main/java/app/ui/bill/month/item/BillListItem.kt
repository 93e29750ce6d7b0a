package app.ui.bill.month.item

import com.velmerio.amndsergf.bdakjsksrg.damnsgr.DailyBillBean.DailyBillDetail
import com.velmerio.amndsergf.bdakjsksrg.damnsgr.DailyBillBean.DailyBillDetail.UserAccountBook

/**
 * A row of the month list: a day's header (detail) or one of its records (book).
 */
class BillListItem private constructor(val isHeader: Boolean, val detail: DailyBillDetail?, val book: UserAccountBook?) {

    constructor(isHeader: Boolean, detail: DailyBillDetail) : this(isHeader, detail, null)

    constructor(book: UserAccountBook) : this(false, null, book)
}
