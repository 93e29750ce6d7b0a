/*
 * End-to-end tests of the bill book. A HomeFragment in a bare activity shows one month's totals
 * and its rows grouped by day. AddBillActivity and BillDetailActivity are driven by replaying the
 * intents the host starts. Helpers press keypad keys, pick dates in the latest DatePickerDialog,
 * read a month as strings, and pull or swipe the list. After each step they idle the main looper
 * for a second so posted work finishes. Bills are kept across hosts, and a refused save leaves
 * DataCache's billInfoList unset.
 */
package app.ui.bill.month

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.animation.Transformation
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.data.local.storage.cache.DataCache
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.velmerio.amndsergf.bdakjsksrg.AddBillActivity
import com.velmerio.amndsergf.bdakjsksrg.BillDetailActivity
import com.velmerio.amndsergf.bdakjsksrg.damnsgr.DailyBill
import com.weldetec.booking.zhehang.R
import com.yanzhenjie.recyclerview.SwipeMenuLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class BillBookTest {

    /**
     * Year, 1-based month and day of the date most bills use.
     */
    private val march = Triple(2023, 3, 5)

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    private fun host(): FragmentActivity {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // commitNow attaches the fragment at once; the idle then runs what its views posted.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, HomeFragment()).commitNow()
        idle()
        return host
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun Activity.click(id: Int) {
        findViewById<View>(id).performClick()
        idle()
    }

    private fun pickDate(date: Triple<Int, Int, Int>) {
        val dialog = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePickerDialog counts months from 0, so March goes in as 2.
        dialog.updateDate(date.first, date.second - 1, date.third)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    private fun FragmentActivity.showMonth(year: Int, month: Int) {
        click(R.id.ll_month_choose)
        // Only the month matters here, so day 1 is picked.
        pickDate(Triple(year, month, 1))
    }

    /** Types on the keypad: digits, '.', '+', '-', '=' (the finish key) and '<' (backspace). */
    private fun AddBillActivity.type(keys: String) = keys.forEach {
        // Digit keys are found by resource name, tv_0 to tv_9.
        click(when (it) {
            '.' -> R.id.tv_dot
            '+' -> R.id.tv_plus
            '-' -> R.id.tv_minus
            '=' -> R.id.tv_finish
            '<' -> R.id.rl_clear
            else -> resources.getIdentifier("tv_$it", "id", packageName)
        })
    }

    /**
     * A null intent opens the add page without the extras that the host or the detail page sends.
     */
    private fun newBill(intent: Intent? = null) = Robolectric.buildActivity(AddBillActivity::class.java, intent).setup().get()

    /** Adds a bill from the month view, as the user does, and returns to it. */
    private fun FragmentActivity.addBill(category: Int, keys: String, date: Triple<Int, Int, Int>, remark: String = "") {
        // The host starts the add page for a result; the recorded intent is replayed into a real
        // AddBillActivity.
        click(R.id.iv_append_bill)
        val request = shadowOf(this).nextStartedActivity
        val add = newBill(request)
        // Salary sits under the income tab, which must be chosen before its category; expense
        // categories are clicked directly.
        if (category == R.id.rb_income_salary) add.click(R.id.ll_income)
        add.click(category)
        add.findViewById<TextView>(R.id.et_remarks).text = remark
        add.click(R.id.tv_time)
        pickDate(date)
        // Appends the finish key. If keys already ends in its own '=', that one evaluates the sum
        // and the appended one saves.
        add.type("$keys=")
        assertTrue(add.isFinishing)
        // The result is cancelled and carries no data, so what the host shows afterwards comes
        // from the stored bills and not from the returned intent.
        shadowOf(this).receiveResult(request, Activity.RESULT_CANCELED, null)
        idle()
    }

    private fun FragmentActivity.row(position: Int): View {
        val list = findViewById<RecyclerView>(R.id.rv_month_bill)
        // Measures the list 1080 wide with unbounded height and lays it out 4000 tall, so every
        // row has a view holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        list.layout(0, 0, 1080, 4000)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Flattens a view tree depth first into its non-empty texts, joined by '|'.
     */
    private fun texts(view: View): String = when (view) {
        is TextView -> view.text.toString()
        is ViewGroup -> (0 until view.childCount).map { texts(view.getChildAt(it)) }.filter { it.isNotEmpty() }.joinToString("|")
        else -> ""
    }

    /** The month's totals and its rows: each day's header and records. */
    private fun FragmentActivity.month(): List<String> {
        val count = findViewById<RecyclerView>(R.id.rv_month_bill).adapter!!.itemCount
        // A hidden list contributes no rows; only each row's swipe content is read, which leaves
        // out its delete menu.
        val rows = if (findViewById<View>(R.id.rv_month_bill).visibility == View.VISIBLE) (0 until count).map { texts(row(it).findViewById(R.id.swipe_content)) } else listOf()
        // The first entry is year-month followed by the income and expense totals.
        return listOf("${text(R.id.tv_year)}-${text(R.id.tv_month)} 收入 ${text(R.id.tv_income)} 支出 ${text(R.id.tv_expend)}") + rows
    }

    /** Pulls the month list, then ends its slide-in as the frame drawn at its end does. */
    private fun FragmentActivity.pull(pull: SmartRefreshLayout.() -> Unit) {
        // The lambda fires a refresh or a load-more on the refresh layout.
        findViewById<SmartRefreshLayout>(R.id.refresh).pull()
        idle()
        findViewById<View>(R.id.rv_month_bill).animation?.let { it.getTransformation(it.startTime + it.duration, Transformation()) }
        idle()
    }

    private fun FragmentActivity.swipeDelete(position: Int) {
        val row = row(position) as SwipeMenuLayout
        // The menu is opened as a swipe would open it, then its first button, the delete, is
        // clicked.
        row.smoothOpenRightMenu()
        idle()
        (row.findViewById<ViewGroup>(R.id.swipe_right)).getChildAt(0).performClick()
        idle()
    }

    @Test
    fun addsAnExpenseAndAnIncomeUnderTheirMonthAndDayNewestFirst() {
        var host = host()
        host.showMonth(2023, 3)
        // An empty month shows zero totals and the no-bill view.
        assertEquals(listOf("2023-03 收入 0 支出 0"), host.month())
        assertEquals(View.VISIBLE, host.findViewById<View>(R.id.ll_month_no_bill).visibility)

        // The keys evaluate 12.5 + 7.25 to 19.75 before the bill is saved.
        host.addBill(R.id.rb_expend_food, "12.5+7.25=", march, "午饭")
        host.addBill(R.id.rb_income_salary, "3000", Triple(2023, 3, 9), "三月")
        host.addBill(R.id.rb_expend_snack, "4.25", march)
        // An April bill must not appear under March.
        host.addBill(R.id.rb_expend_traffic, "6", Triple(2023, 4, 1))

        // the bills are kept: a month view opened anew shows them
        host = host()
        host.showMonth(2023, 3)
        // Expenses of 19.75 and 4.25 total 24.00. Days run latest first and records within a day
        // run in the order added. A remark shows between category and amount only when one was
        // set.
        assertEquals(listOf(
            "2023-03 收入 3000 支出 24.00",
            "03月09日 星期四|收入 3000  支出 0", "工资|三月|+3000",
            "03月05日 星期日|收入 0  支出 24.00", "餐饮|午饭|-19.75", "零食|-4.25"
        ), host.month())
        host.showMonth(2023, 4)
        // April holds only the traffic bill of the 1st.
        assertEquals(listOf("2023-04 收入 0 支出 6", "04月01日 星期六|收入 0  支出 6", "交通|-6"), host.month())
    }

    @Test
    fun keypadEvaluatesOneOperationWithinTheDigitLimits() {
        val add = newBill()
        add.click(R.id.rb_expend_food)
        // The ninth integer digit is ignored, so at most eight digits go before the point.
        add.type("123456789")
        assertEquals("12345678", add.text(R.id.tv_amount))
        // Only two decimals are taken, so the third 9 is dropped before '+' is appended.
        add.type(".999+")
        assertEquals("12345678.99+", add.text(R.id.tv_amount))
        // With an operation pending, the finish key reads '=' and evaluates instead of saving.
        assertEquals("=", add.text(R.id.tv_finish))
        add.type("1.5=")
        // 12345678.99 + 1.5 = 12345680.49; the result may pass eight integer digits, since the
        // limit only stops typing.
        assertEquals("12345680.49", add.text(R.id.tv_amount))
        assertEquals("完成", add.text(R.id.tv_finish))
        add.type("<")
        assertEquals("12345680.4", add.text(R.id.tv_amount))
        // Eleven backspaces clear all ten remaining characters, and the display falls back to 0.
        add.type("<<<<<<<<<<<")
        assertEquals("0", add.text(R.id.tv_amount))
        // a second operator swaps the first; a pending one is evaluated before the next
        add.type("5+-7")
        assertEquals("5-7", add.text(R.id.tv_amount))
        add.type("+3")
        // Typing '+' while 5-7 is pending first evaluates it to -2.00, shown with two decimals,
        // then appends the new operator.
        assertEquals("-2.00+3", add.text(R.id.tv_amount))
        add.type("=")
        // -2.00 + 3 = 1.00; the page stays open because this '=' evaluated the sum and did not
        // save.
        assertEquals("1.00", add.text(R.id.tv_amount))
        assertFalse(add.isFinishing)
    }

    @Test
    fun zeroOrNegativeAmountIsRefusedAndNothingSaved() {
        val add = newBill()
        add.click(R.id.rb_expend_food)
        // The four backspaces clear the earlier .00 before 3-5 is typed. The first '=' turns 3-5
        // into -2.00, and the appended '=' is then refused like the empty and zero cases.
        for (keys in listOf("", ".00", "<<<<3-5=")) {
            add.type("$keys=")
            assertEquals("输入金额必须大于0~", ShadowToast.getTextOfLatestToast())
            // Reset so that each case must raise its own toast.
            ShadowToast.reset()
        }
        assertEquals("-2.00", add.text(R.id.tv_amount))
        assertFalse(add.isFinishing)
        assertNull(DataCache.getInstance().get<List<DailyBill>>("billInfoList"))
    }

    @Test
    fun swipeDeletesRecordsAndDays() {
        val host = host()
        host.addBill(R.id.rb_expend_food, "20", march)
        host.addBill(R.id.rb_income_salary, "100", march)
        host.addBill(R.id.rb_expend_snack, "3.5", Triple(2023, 3, 7))
        host.addBill(R.id.rb_expend_fruit, "8", Triple(2023, 3, 9))
        // March rows run: the 9th's header and record at 0 and 1, the 7th's at 2 and 3, then the
        // 5th's header, food and salary at 4, 5 and 6.
        host.showMonth(2023, 3)

        host.swipeDelete(5) // 餐饮 of the 5th
        // Expenses drop from 31.5 to 8 + 3.5 = 11.5, and the 5th keeps its header because the
        // salary remains.
        assertEquals(listOf(
            "2023-03 收入 100 支出 11.5",
            "03月09日 星期四|收入 0  支出 8", "水果|-8",
            "03月07日 星期二|收入 0  支出 3.5", "零食|-3.5",
            "03月05日 星期日|收入 100  支出 0", "工资|+100"
        ), host.month())
        host.swipeDelete(3) // the 7th's last record
        // Deleting the 7th's only record removed that day, so the 9th's header is again at 0;
        // swiping a header deletes the whole day along with its fruit record.
        host.swipeDelete(0) // the 9th's header
        val left = listOf("2023-03 收入 100 支出 0", "03月05日 星期日|收入 100  支出 0", "工资|+100")
        assertEquals(left, host.month())
        // a record added after a deletion is told apart from the day's others
        host.addBill(R.id.rb_expend_snack, "2", march)
        // The new snack lands at 2, after the salary, and deleting it must leave the salary
        // untouched.
        host.swipeDelete(2)
        assertEquals(left, host.month())
    }

    @Test
    fun pullsMoveToTheNeighbouringMonthsWithBills() {
        val host = host()
        host.addBill(R.id.rb_expend_food, "6", Triple(2023, 6, 2))
        host.addBill(R.id.rb_expend_food, "3", Triple(2023, 3, 2))
        host.addBill(R.id.rb_expend_food, "1", Triple(2022, 11, 2))
        // January has no bills, and pulls skip empty months: refresh moves forward to March and
        // then June, and load-more moves back to March and then November 2022.
        host.showMonth(2023, 1)
        host.pull { autoRefresh() }
        assertEquals("2023-03 收入 0 支出 3", host.month()[0])
        host.pull { autoRefresh() }
        assertEquals("2023-06 收入 0 支出 6", host.month()[0])
        host.pull { autoLoadMore() }
        assertEquals("2023-03 收入 0 支出 3", host.month()[0])
        host.pull { autoLoadMore() }
        assertEquals("2022-11 收入 0 支出 1", host.month()[0])
    }

    @Test
    fun detailShowsTheBillAndItsEditsOnTheSameDayAndInAnotherMonth() {
        val host = host()
        host.addBill(R.id.rb_expend_food, "20", march, "午饭")
        host.addBill(R.id.rb_expend_snack, "5", march)
        host.showMonth(2023, 3)
        // Position 1 is the food record, just under the 5th's header.
        host.row(1).performClick()
        val open = shadowOf(host).nextStartedActivity
        val detail = Robolectric.buildActivity(BillDetailActivity::class.java, open).setup().get()
        fun detail() = listOf(R.id.tv_detail_name, R.id.tv_detail_amount, R.id.tv_detail_date, R.id.tv_detail_remarks).map { detail.text(it) }
        assertEquals(listOf("餐饮", "20", "2023-03-05", "午饭"), detail())

        fun edit(block: AddBillActivity.() -> Unit) {
            detail.click(R.id.tv_detail_edit)
            idle()
            val request = shadowOf(detail).nextStartedActivity
            // Opened from the detail page, the add page gets isAppend set to 2, which the plain
            // add from the month view does not send.
            assertEquals(2, request.getIntExtra("isAppend", 0))
            val add = newBill(request).apply(block)
            // The finish key saves the edit, and the add page's result code and intent are handed
            // back to the detail page.
            add.type("=")
            shadowOf(detail).receiveResult(request, shadowOf(add).resultCode, shadowOf(add).resultIntent)
            idle()
        }
        edit { type("35") }
        assertEquals(listOf("餐饮", "35", "2023-03-05", "午饭"), detail())
        // Moving the date to April takes the bill out of March's month view.
        edit {
            click(R.id.tv_time)
            pickDate(Triple(2023, 4, 2))
        }
        assertEquals(listOf("餐饮", "35", "2023-04-02", "午饭"), detail())

        // Back hands the detail page's result code to the host, which then shows March with only
        // the snack left.
        detail.click(R.id.iv_detail_back)
        shadowOf(host).receiveResult(open, shadowOf(detail).resultCode, null)
        idle()
        assertEquals(listOf("2023-03 收入 0 支出 5", "03月05日 星期日|收入 0  支出 5", "零食|-5"), host.month())
        host.showMonth(2023, 4)
        // The edited bill now sits on 2 April with its remark and its new amount.
        assertEquals(listOf("2023-04 收入 0 支出 35", "04月02日 星期日|收入 0  支出 35", "餐饮|午饭|-35"), host.month())
    }
}
