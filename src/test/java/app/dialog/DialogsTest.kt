/*
 * Drives the dialogs and the note list adapter on a Robolectric FragmentActivity and records
 * listener calls in events. JUnit makes a new instance for each test, so events starts empty each
 * time. Each dialog test shows the dialog, reads its texts, clicks a button, then checks whether
 * the dialog is still showing and what events holds.
 */
package app.dialog

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dustbin.core.DustbinItem
import com.weldetec.booking.zhehang.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DialogsTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val events = mutableListOf<String>()

    private fun android.app.Dialog.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun accountCancelTextsFollowTheModeConfirmTellsTheListenerCancelOnlyCloses() {
        // Each case holds the mode, the expected title, the confirm button text, the body, and the
        // id of the button to click.
        val cases = listOf(
            listOf(1, "确认注销", "确认", "我们将彻底删除你的相关信息，一旦删除将不可恢复，请确认是否注销", R.id.tv_sure),
            listOf(2, "注销账号", "注销", "注销账号是不可恢复的操作，操作之前请确认与账号相关的服务均可进行妥善处理", R.id.tv_cancel)
        )
        // Destructuring a list of Any is why the mode and the view id are cast below.
        for ((mode, title, button, body, click) in cases) {
            val dialog = AccountCancelDialog(activity, mode as Int)
            dialog.setListener(object : AccountCancelDialog.OnClickListen {
                override fun onConfirm() { events += "confirm$mode" }
            })
            dialog.show()
            assertEquals(listOf(title, button, body), listOf(R.id.tv_title, R.id.tv_sure, R.id.tv_content).map { dialog.text(it) })
            // Mode 1 clicks confirm and mode 2 clicks cancel, so both buttons must close the
            // dialog.
            dialog.findViewById<View>(click as Int).performClick()
            assertFalse(dialog.isShowing)
        }
        // Only the confirm click in mode 1 reaches the listener; the cancel click in mode 2 adds
        // nothing.
        assertEquals(listOf("confirm1"), events)
    }

    @Test
    fun cancelAgreementNamesTheAppAndConfirmTellsTheListener() {
        val dialog = CancelAgreementDialog(activity)
        dialog.setListener(object : CancelAgreementDialog.OnClickListen {
            override fun onConfirm() { events += "confirm" }
        })
        dialog.show()
        val notice = dialog.text(R.id.tv_content)
        assertTrue(notice.startsWith("撤销同意隐私政策及用户协议后，将清空当前所有信息并退出应用。如果您撤回对智航旅行隐私政策的同意"))
        assertTrue(notice.endsWith("不同意我们继续向您提供智航旅行的服务。确定撤销?"))
        // Splitting on the name yields one more piece than it has occurrences, so a count of 3
        // means it appears exactly three times.
        assertEquals(3, notice.split("智航旅行").size - 1)
        dialog.findViewById<View>(R.id.tv_sure).performClick()
        assertEquals(listOf("confirm"), events)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun locationDialogButtonsReportToTheListenerAndClose() {
        // The close icon and the not-now button both count as cancelling.
        for ((button, event) in listOf(R.id.tv_start to "start", R.id.tv_not_sett to "cancel", R.id.ivClose to "cancel")) {
            val fragment = LocationDialogFragment()
            fragment.setListener(object : LocationDialogFragment.Listener {
                override fun onStartConfirmed() { events += "start" }
                override fun onCancelled() { events += "cancel" }
            })
            fragment.show(activity.supportFragmentManager, "location")
            // show commits a fragment transaction, so the main looper is idled before the dialog
            // exists.
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(fragment.dialog!!.isShowing)
            fragment.requireView().findViewById<View>(button).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // Removing the head event and then finding the list empty proves each click reported
            // exactly once, and leaves events clean for the next button.
            assertEquals(event, events.removeAt(0))
            assertTrue(events.isEmpty())
            // No longer added means the fragment dismissed itself after reporting.
            assertFalse(fragment.isAdded)
        }
    }

    @Test
    fun dustbinRowsShowTheirTextWithTheDividerOnTheFirstOnly() {
        val adapter = DustbinAdapter(activity)
        val list = RecyclerView(activity)
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = adapter
        activity.setContentView(list)
        // The ids are out of order, which shows that rows follow list order and not id order.
        adapter.setList(listOf(DustbinItem(2, "牛奶"), DustbinItem(1, "面包"), DustbinItem(3, "鸡蛋")))
        // Idling lets the RecyclerView lay out its rows before they are read.
        shadowOf(Looper.getMainLooper()).idle()
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        assertEquals(listOf("牛奶", "面包", "鸡蛋"), rows.map { it.findViewById<TextView>(R.id.tv_content).text.toString() })
        assertEquals(listOf(View.VISIBLE, View.GONE, View.GONE), rows.map { it.findViewById<View>(R.id.v_line).visibility })
    }
}
