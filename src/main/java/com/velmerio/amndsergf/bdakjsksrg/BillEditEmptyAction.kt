/*
 * A no-argument callback whose invoke and noop both do nothing.
 */
package com.velmerio.amndsergf.bdakjsksrg

object BillEditEmptyAction : () -> Unit {
    override fun invoke() {
        noop()
    }

    fun noop() {
        // 空实现
    }
}
