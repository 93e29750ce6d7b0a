/*
 * Once inflation finishes, wires every RadioButton found anywhere under this layout. Checking a
 * button unchecks the previous one, found by its id, and reports the new id. mCheckedId is the
 * only record of the current selection.
 */
package com.velmerio.amndsergf.bdakjsksrg.vakdjesmrg

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton

/**
 * A grid of category buttons laid out in rows: unlike RadioGroup, which only sees its direct
 * children, one button is checked across all rows.
 */
class BillTypeRadioGroup(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    /**
     * This stays NO_ID until the first button is checked.
     */
    var mCheckedId = View.NO_ID
    private var listener: OnTypeCheckedListener? = null

    fun setOnCheckedChangeListener(listener: OnTypeCheckedListener) {
        this.listener = listener
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Only buttons that exist when inflation finishes are wired; buttons added later are not.
        bindButtons(this)
    }

    private fun bindButtons(view: View) {
        if (view is RadioButton) {
            view.setOnCheckedChangeListener { button, isChecked ->
                if (isChecked && button.id != mCheckedId) {
                    // findViewById searches the whole subtree, so a button in another row is
                    // found.
                    if (mCheckedId != View.NO_ID) findViewById<RadioButton>(mCheckedId)?.isChecked = false
                    mCheckedId = button.id
                    listener?.onTypeChecked(this, button.id)
                }
            }
        } else if (view is ViewGroup) {
            // Nested groups are walked depth-first, so buttons at any depth are wired.
            for (i in 0 until view.childCount) bindButtons(view.getChildAt(i))
        }
    }

    interface OnTypeCheckedListener {
        fun onTypeChecked(group: BillTypeRadioGroup?, checkedId: Int)
    }
}
