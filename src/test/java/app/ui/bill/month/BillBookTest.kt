package app.ui.bill.month

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.velmerio.amndsergf.bdakjsksrg.AddBillActivity
import com.weldetec.booking.zhehang.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class BillBookTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    private fun host(): FragmentActivity {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, HomeFragment()).commitNow()
        idle()
        return host
    }

    private fun FragmentActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun pickDate(year: Int, month: Int, day: Int) {
        val dialog = ShadowDialog.getLatestDialog() as DatePickerDialog
        dialog.updateDate(year, month - 1, day)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    /** Types on the keypad: digits, '.', '+', '-', '=' (the finish key) and '<' (backspace). */
    private fun AddBillActivity.type(keys: String) {
        for (key in keys) {
            val id = when (key) {
                '.' -> R.id.tv_dot
                '+' -> R.id.tv_plus
                '-' -> R.id.tv_minus
                '=' -> R.id.tv_finish
                '<' -> R.id.rl_clear
                else -> resources.getIdentifier("tv_$key", "id", packageName)
            }
            findViewById<View>(id).performClick()
        }
    }

    /** Adds a bill from the month view and returns to it. */
    private fun FragmentActivity.addBill(income: Boolean, category: Int, keys: String, remark: String, date: Triple<Int, Int, Int>) {
        findViewById<View>(R.id.iv_append_bill).performClick()
        idle()
        val request = shadowOf(this).nextStartedActivity
        val add = Robolectric.buildActivity(AddBillActivity::class.java, request).setup().get()
        if (income) add.findViewById<View>(R.id.ll_income).performClick()
        add.findViewById<RadioButton>(category).performClick()
        add.findViewById<TextView>(R.id.et_remarks).text = remark
        add.findViewById<View>(R.id.tv_time).performClick()
        pickDate(date.first, date.second, date.third)
        add.type("$keys=")
        shadowOf(this).receiveResult(request, 0, null)
        idle()
    }

    @Test
    fun addsAnExpenseAndAnIncomeUnderTheirMonthAndDay() {
        val host = host()
        host.addBill(false, R.id.rb_expend_food, "12.5+7.25=", "午饭", Triple(2023, 3, 5))
        host.addBill(true, R.id.rb_income_salary, "3000", "三月", Triple(2023, 3, 9))
        host.findViewById<View>(R.id.ll_month_choose).performClick()
        pickDate(2023, 3, 1)
        assertEquals("3000", host.text(R.id.tv_income))
        assertEquals("19.75", host.text(R.id.tv_expend))
    }
}
