/*
 * Shows one bill using only string extras on its own intent, and hands those extras to
 * AddBillActivity for editing, with isAppend set to 2. An edit counts only when the request code
 * and result code are both 100 and a BillRecord comes back under singleBillBean. In that case the
 * changed fields are written back into the intent, the screen is redrawn from it, and result 100
 * is set for the caller.
 */
package com.velmerio.amndsergf.bdakjsksrg

import android.content.Intent
import android.os.Bundle
import com.common.util.ClickHelper
import com.common.util.TitleBar
import com.velmerio.amndsergf.asbdsjrgsg.BaseActivity
import com.velmerio.amndsergf.bdakjsksrg.damnsgr.BillRecord
import com.weldetec.booking.zhehang.R
import kotlinx.android.synthetic.main.activity_bill_detail.*

/**
 * Shows one bill with the extras HomeFragment hands over, and edits it in AddBillActivity with
 * the same extras.
 */
class BillDetailActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_bill_detail
    }

    override fun initView(savedInstanceState: Bundle?) {
        // BaseActivity calls this hook first, so the bar padding and the bill text are in place
        // before listeners are attached.
        TitleBar.setup(this, rl_detail_title)
        showBill()
    }

    override fun initListeners() {
        iv_detail_back.setOnClickListener { finish() }
        ClickHelper.setOnClick(tv_detail_edit) {
            val edit = Intent(this, AddBillActivity::class.java)
            edit.putExtras(intent)
            edit.putExtra("isAppend", 2)
            // The request code 100 here is the one onActivityResult checks.
            startActivityForResult(edit, 100)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The safe cast gives null when the extra is missing or of another type, and the edit is
        // then ignored.
        val bill = data?.getSerializableExtra("singleBillBean") as? BillRecord
        if (requestCode == 100 && resultCode == 100 && bill != null) {
            // Kept in the extras, so a second edit starts from the edited bill.
            intent.putExtra("billAmount", bill.billAmount.toString())
            intent.putExtra("billDate", bill.billDate)
            intent.putExtra("billName", bill.billName)
            intent.putExtra("remarks", bill.remarks)
            showBill()
            // Any result makes HomeFragment reload the month.
            setResult(100)
        }
    }

    // Every field is read from the intent, so after onActivityResult rewrites the extras this
    // shows the edited values.
    private fun showBill() {
        tv_detail_name.text = intent.getStringExtra("billName")
        tv_detail_type.text = intent.getStringExtra("billTypeName")
        tv_detail_amount.text = intent.getStringExtra("billAmount")
        tv_detail_date.text = intent.getStringExtra("billDate")
        tv_detail_remarks.text = intent.getStringExtra("remarks")
    }
}
