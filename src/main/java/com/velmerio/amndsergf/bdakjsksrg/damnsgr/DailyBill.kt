package com.velmerio.amndsergf.bdakjsksrg.damnsgr

/**
 * One month of the bill book under its "yyyy-MM" key.
 */
class DailyBill {
    var date: String = ""
    var jzHomeBillBean: DailyBillBean? = null
}
