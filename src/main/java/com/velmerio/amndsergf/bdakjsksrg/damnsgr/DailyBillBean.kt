package com.velmerio.amndsergf.bdakjsksrg.damnsgr

/**
 * A month's totals and its days, newest first. Amounts are decimal strings, summed with BigDecimal.
 */
class DailyBillBean {
    var totalIncomeAmount: String = "0"
    var totalExpenditureAmount: String = "0"
    var dailyBillDetailList: MutableList<DailyBillDetail>? = null
    var lastMonth: String? = null
    var nextMonth: String? = null

    /**
     * One day ("MM月dd日") with its totals and records.
     */
    class DailyBillDetail {
        var id: Long = 0
        var billDate: String = ""
        var weekFlag: String = ""
        var incomeAmount: String = "0"
        var expenditureAmount: String = "0"
        var userAccountBooks: MutableList<UserAccountBook>? = null

        /**
         * One record; billDate is "yyyy-MM-dd", billTypeName "收入" or "支出".
         */
        class UserAccountBook {
            var id: Long = 0
            var dailyBillId: Long = 0
            var billType: Int = 2
            var billTypeName: String = ""
            var billName: String = ""
            var billAmount: String = "0"
            var billDate: String = ""
            var remarks: String = ""
        }
    }
}
