package com.velmerio.amndsergf.bdakjsksrg.damnsgr

import java.io.Serializable
import java.math.BigDecimal

/**
 * The edited bill that AddBillActivity hands back as "singleBillBean".
 */
class BillRecord : Serializable {
    var id: Long = 0
    var billAmount: BigDecimal? = null
    var billDate: String? = null
    var billName: String? = null
    var billType: Int = 2
    var remarks: String? = null
}
