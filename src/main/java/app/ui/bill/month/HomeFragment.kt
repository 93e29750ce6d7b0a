/*
 * Shows one month of bills taken from the DailyBill list cached under "billInfoList", matching
 * each entry to the selected month by its "yyyy-MM" date string. loadBills finds the entry for
 * selectedMonth and passes its bean to bindData. bindData flattens that bean into billItems, which
 * is the same list the adapter was built over, so row positions and list indexes stay in step.
 * Pull down, pull up, the month picker, deletes and returns from the add or detail screens can
 * each end in loadBills, after setting the two swipe flags that choose the entry animation.
 * Deletes edit the cached list in place, store it back under the same key and reload.
 */
package app.ui.bill.month

import android.content.Intent
import android.content.res.Resources
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import androidx.recyclerview.widget.LinearLayoutManager
import app.util.adjustViewGroup
import app.picker.core.builder.DatePicker
import image.options.callback.DateViewCallback
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.yanzhenjie.recyclerview.SwipeMenu
import com.yanzhenjie.recyclerview.SwipeMenuBridge
import com.yanzhenjie.recyclerview.SwipeMenuItem
import app.ui.bill.base.BaseFragment
import app.data.local.storage.cache.DataCache as BillCache
import app.ui.bill.month.item.BillListItem
import app.util.common.ClickBinder
import app.map.location.PrefsHelper
import common.util.tools.TopBarHelper
import com.velmerio.amndsergf.bdakjsksrg.AddBillActivity
import com.velmerio.amndsergf.bdakjsksrg.BillDetailActivity
import com.velmerio.amndsergf.bdakjsksrg.damnsgr.DailyBill
import com.velmerio.amndsergf.bdakjsksrg.damnsgr.DailyBillBean
import com.umeng.analytics.MobclickAgent
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlinx.android.synthetic.main.fragment_home.*
import com.weldetec.booking.zhehang.R

class HomeFragment : BaseFragment() {

    /**
     * Created in initView; the item click listener in initListeners is attached through ?., so it
     * is skipped if this is still null at that point.
     */
    private var billAdapter: BillAdapter? = null
    /**
     * Flattened rows: one header row per day, followed by that day's book rows. The adapter holds
     * this same list, so it is cleared and refilled in place rather than replaced, and
     * notifyDataSetChanged follows each refill.
     */
    var billItems: MutableList<BillListItem> = ArrayList()
    /**
     * Set true only by the pull-down handler and read in bindData to slide the new month in from
     * above; every other reload path sets it false first.
     */
    var isSwipeDown = false
    /**
     * Set true only by the pull-up handler (onRefreshData) and read in bindData to slide the new
     * month in from below.
     */
    var isSwipeUp = false
    /**
     * The month on screen as "yyyy-MM". It is compared by string equality with DailyBill.date and
     * by parsed date in isEarlier.
     */
    var selectedMonth = ""
    /**
     * Seeded from the calendar in initView, then overwritten by bindData from the bound data,
     * becoming "" when the data has none; the same holds for nextMonth.
     */
    private var lastMonth = ""
    private var nextMonth = ""

    /**
     * Pull-up handler that moves to an earlier month. It scans every cached entry and keeps the
     * last one, in list order, that is earlier than selectedMonth, so it is the nearest earlier
     * month only if the list is sorted. For example, entries for months 03, 01 and 02 of one year,
     * in that order, with 05 selected, end on 02. oldMonth starts as selectedMonth, so when no
     * earlier entry exists the same month is reloaded with the upward animation.
     */
    private fun onRefreshData(refreshLayout: RefreshLayout) {
        isSwipeDown = false
        isSwipeUp = true
        val billInfoList: List<DailyBill>? =
            BillCache.getInstance()
                .get("billInfoList")
        var oldMonth = selectedMonth
        if (billInfoList != null) {
            for (dailyBill in billInfoList) {
                if (selectedMonth != dailyBill.date) {
                    if (isEarlier(dailyBill.date, selectedMonth)) {
                        oldMonth = dailyBill.date
                    }
                }
            }
            // This is false only when selectedMonth itself is empty, because oldMonth starts from
            // it.
            if (oldMonth.isNotEmpty()) {
                selectedMonth = oldMonth
                val temp = selectedMonth.split("-")
                tv_year.text = temp[0]
                tv_month.text = temp[1]
                loadBills()
            } else {
                refresh.finishRefresh()
                refresh.finishLoadMore()
            }
        } else {
            // With no cache at all, totals are zeroed and the empty view is shown here, and both
            // indicators are stopped because loadBills is not reached on this path.
            tv_income.text = "0"
            tv_expend.text = "0"
            rv_month_bill.visibility = View.GONE
            ll_month_no_bill.visibility = View.VISIBLE
            refresh.finishRefresh()
            refresh.finishLoadMore()
        }
    }

    /**
     * Runs for every row, header rows included, and adds a single delete item 67dp wide to the
     * right menu; clicks on it reach onDeleteClick through the listener set in initView.
     */
    private fun createSwipeMenu(leftMenu: SwipeMenu?, rightMenu: SwipeMenu?, position: Int) {
        // 1. MATCH_PARENT 自适应高度，保持和Item一样高; 2. 指定具体的高，比如80;
        // 3. WRAP_CONTENT，自身高度，不推荐
        val deleteItem = SwipeMenuItem(activity)
        deleteItem.setBackgroundColor(resources.getColor(R.color.bill_delete))
        deleteItem.setText("删除")
        deleteItem.setTextColor(resources.getColor(R.color.bill_light))
        deleteItem.setWidth(dp2px(67f))
        deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
        // rightMenu!! throws if the library passes a null right menu.
        rightMenu!!.addMenuItem(deleteItem)
    }

    /**
     * AddBillActivity and BillDetailActivity are both started with request code 100, so returning
     * from either one reloads the month from cache without animation, whatever the resultCode.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 100) {
            isSwipeDown = false
            isSwipeUp = false
            loadBills()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home
    }

    override fun onResume() {
        super.onResume()
        // initView sets this flag true, so the first onResume after it clears the flag back to
        // false.
        if (PrefsHelper.getBoolean("isFirst4")) {
            PrefsHelper.putBoolean("isFirst4", false)
        }
    }

    override fun initView() {
        PrefsHelper.putBoolean("isFirst4", true)

        TopBarHelper.setup(requireActivity(), rl_account_top)

        requireActivity().adjustViewGroup(fl_bill)

        val cal = Calendar.getInstance()
        val df = SimpleDateFormat("yyyy-MM")
        // The "yyyy-MM" string splits on "-" into the year at [0] and the two-digit month at [1],
        // which fill the two header labels.
        selectedMonth = df.format(cal.time)
        val temp = selectedMonth.split("-")
        tv_year.text = temp[0]
        tv_month.text = temp[1]

        val cal1 = Calendar.getInstance()
        // Calendar.add rolls across years, so subtracting one month from month 01 gives month 12
        // of the previous year. These seeded values are replaced once bindData runs.
        cal1.add(Calendar.MONTH, -1)
        lastMonth = df.format(cal1.time)

        val cal2 = Calendar.getInstance()
        cal2.add(Calendar.MONTH, +1)
        nextMonth = df.format(cal2.time)

        Log.d("hahah", lastMonth + "...." + nextMonth)

        //设置RecyclerView管理器
        val layoutManager = LinearLayoutManager(activity)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        rv_month_bill.layoutManager = layoutManager

        // 菜单创建器，在Item要创建菜单的时候调用。
        rv_month_bill.setSwipeMenuCreator { leftMenu, rightMenu, position ->
            createSwipeMenu(leftMenu, rightMenu, position)
        }
        // 菜单点击监听。
        rv_month_bill.setOnItemMenuClickListener { bridge, position ->
            onDeleteClick(
                bridge,
                position
            )
        }
        // The adapter keeps the billItems reference, which is why bindData mutates the list rather
        // than assigning a new one.
        billAdapter = BillAdapter(billItems)
        rv_month_bill.adapter = billAdapter

        // First load, for the current month. Both swipe flags are still false, so bindData plays
        // no animation.
        loadBills()
    }

    /**
     * Rebuilds the screen from one month's bean: totals and their font sizes, the flattened row
     * list, empty-view switching, and an optional slide-in animation chosen by isSwipeDown or
     * isSwipeUp.
     */
    fun bindData(data: DailyBillBean) {
        billItems.clear()
        rv_month_bill.removeAllViews()
        // Stored amount strings "0.0" and "0.00" are shown as "0"; any other value is shown
        // exactly as stored.
        if (data.totalIncomeAmount.toString() == "0.0" || data.totalIncomeAmount.toString() == "0.00") tv_income.text = "0" else tv_income.text = data.totalIncomeAmount.toString()
        // Font shrinks with string length: "8888.00" (7 chars) gets 25f, "123456.78" (9) gets 19f,
        // and "1234567.890" (11) gets 16f. The expenditure total below follows the same rule.
        if (data.totalIncomeAmount.toString().length > 10) {
            tv_income.textSize = 16f
        } else if (data.totalIncomeAmount.toString().length > 8) {
            tv_income.textSize = 19f
        } else {
            tv_income.textSize = 25f
        }
        if (data.totalExpenditureAmount.toString() == "0.0" || data.totalExpenditureAmount.toString() == "0.00") tv_expend.text = "0" else tv_expend.text = data.totalExpenditureAmount.toString()
        if (data.totalExpenditureAmount.toString().length > 10) {
            tv_expend.textSize = 16f
        } else if (data.totalExpenditureAmount.toString().length > 8) {
            tv_expend.textSize = 19f
        } else {
            tv_expend.textSize = 25f
        }
        // A null or empty value from the data becomes "" rather than keeping the value seeded in
        // initView.
        lastMonth = if (data.lastMonth.isNullOrEmpty()) "" else data.lastMonth.toString()
        nextMonth = if (data.nextMonth.isNullOrEmpty()) "" else data.nextMonth.toString()
        // dailyBillDetailList!! throws if the month bean carries no detail list.
        data.dailyBillDetailList!!.forEach {
            // 添加一个日期分类的  分割线  类型的对象，标记
            billItems.add(BillListItem(true, it))
            // 获取该DailyBillDetail中对应计费条目集合，可能为空
            val dailyLi = it.userAccountBooks
            // A day with no books still adds its header row. For example, two days where the first
            // has 2 books and the second has none give 4 rows: header, book, book, header.
            if (dailyLi != null && !dailyLi.isEmpty()) {
                dailyLi.forEach { d ->
                    billItems.add(BillListItem(d))
                }
            }
        }
        // A header row alone is enough to show the list instead of the empty view.
        if (billItems.size > 0) {
            rv_month_bill.visibility = View.VISIBLE
            ll_month_no_bill.visibility = View.GONE
        } else {
            rv_month_bill.visibility = View.GONE
            ll_month_no_bill.visibility = View.VISIBLE
        }
        billAdapter!!.notifyDataSetChanged()

        rv_month_bill.measure(
            View.MeasureSpec.makeMeasureSpec(
                0,
                View.MeasureSpec.UNSPECIFIED
            ), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        rv_month_bill.measuredHeight

        //获取屏幕宽高
        val outMetrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(outMetrics)
        // Used only by the pull-up animation below, as the start offset.
        val heightPixels = outMetrics.heightPixels // 以像素（PX）为单位

        // Pull-down case: the later month slides in from 1000 px above over 400 ms. Refresh and
        // load more are disabled, and header and footer heights are set to 0, so no pull can start
        // while the animation runs; onAnimationEnd turns both back on and restores the heights to
        // 100f.
        if (isSwipeDown) {
            refresh.setEnableRefresh(false)
            refresh.setEnableLoadMore(false)
            refresh.setHeaderHeight(0f)
            refresh.setFooterHeight(0f)
            val top_Animation = TranslateAnimation(0f, 0f, -1000f, 0f) //动画效果属性
            top_Animation.duration = 400 //动画效果持续时间
            top_Animation.isFillEnabled = true
            top_Animation.fillAfter = true //动画效果执行完后，视图对象保留在动画结束的状态
            top_Animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {

                }

                override fun onAnimationEnd(animation: Animation) {
                    refresh.setEnableRefresh(true)
                    refresh.setEnableLoadMore(true)
                    refresh.setHeaderHeight(100f)
                    refresh.setFooterHeight(100f)
                }

                override fun onAnimationRepeat(animation: Animation) {

                }
            })
            rv_month_bill.animation = top_Animation
            top_Animation.startNow()
            // Jumps to the first row so the new month always starts at its top.
            rv_month_bill.scrollToPosition(0)
        }
        // Pull-up case: the earlier month slides up from heightPixels - 300 below its place; on a
        // 1920 px tall screen that is a start offset of 1620 px. Only the enable flags are toggled
        // here; header and footer heights are left unchanged.
        if (isSwipeUp) {
            refresh.setEnableRefresh(false)
            refresh.setEnableLoadMore(false)
            val top_Animation = TranslateAnimation(
                0f,
                0f,
                (heightPixels - 300).toFloat(),
                0f
            ) //动画效果属性
            top_Animation.duration = 400 //动画效果持续时间
            top_Animation.isFillEnabled = true
            top_Animation.fillAfter = true //动画效果执行完后，视图对象保留在动画结束的状态
            top_Animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {

                }

                override fun onAnimationEnd(animation: Animation) {
                    refresh.setEnableLoadMore(true)
                    refresh.setEnableRefresh(true)
                }

                override fun onAnimationRepeat(animation: Animation) {

                }
            })
            rv_month_bill.animation = top_Animation
            top_Animation.startNow()
            rv_month_bill.scrollToPosition(0)
        }
    }

    /**
     * Deletes the swiped row from the cached data, adjusts the stored totals, writes the list back
     * and reloads the month without animation.
     */
    private fun onDeleteClick(bridge: SwipeMenuBridge, position: Int) {
        bridge.closeMenu()
        MobclickAgent.onEvent(activity, "deleteBill")
        // 点击删除时将本地数据变更
        val bean = billItems[position]
        // A header row removes the whole day: that day's income and expenditure are subtracted
        // from the month totals, then the day entry is removed.
        if (bean.detail != null) {
            val idOfDet = bean.detail!!.id
            val billInfoList: List<DailyBill>? =
                BillCache.getInstance()
                    .get("billInfoList")
            if (billInfoList != null) {
                var temp = false
                for (dailyBill in billInfoList) {
                    // temp turns true after the first removal, so later entries and details no
                    // longer match.
                    if (selectedMonth == dailyBill.date && temp == false) {
                        val homeBillBean = dailyBill.jzHomeBillBean!!
                        val billDetailList = homeBillBean.dailyBillDetailList
                        val incomeAmountTotal = homeBillBean.totalIncomeAmount
                        val expendAmountTotal = homeBillBean.totalExpenditureAmount
                        for (detail in billDetailList!!) {
                            if (detail.id == idOfDet && temp == false) {
                                val incomeAmount = detail.incomeAmount
                                val expendAmount = detail.expenditureAmount
                                // Amounts are stored as strings and subtracted as exact decimals:
                                // "100.50" minus "20.25" gives "80.25". A string that BigDecimal
                                // cannot parse throws here.
                                homeBillBean.totalIncomeAmount = BigDecimal(incomeAmountTotal).subtract(BigDecimal(incomeAmount)).toString()
                                homeBillBean.totalExpenditureAmount = BigDecimal(expendAmountTotal).subtract(BigDecimal(expendAmount)).toString()
                                // The loop breaks right after removing, because continuing a
                                // for-each loop over the list after remove would throw
                                // ConcurrentModificationException.
                                billDetailList.remove(detail)
                                temp = true
                                break
                            }
                        }
                    }
                }
                // Stores the edited list back under the same key before loadBills reads it again.
                BillCache.getInstance().put(
                    "billInfoList",
                    billInfoList
                )
                isSwipeDown = false
                isSwipeUp = false
                loadBills()
            }
        } else {
            // A book row removes one book: its day is found by dailyBillId, and the book by its id
            // within that day.
            val idOfBook = bean.book!!.id
            val idOfDet = bean.book!!.dailyBillId
            val amountOfBook = bean.book!!.billAmount
            val accountTypeOfBook = bean.book!!.billTypeName
            val billInfoList: List<DailyBill>? =
                BillCache.getInstance()
                    .get("billInfoList")
            if (billInfoList != null) {
                var temp = false
                for (dailyBill in billInfoList) {
                    if (selectedMonth == dailyBill.date && temp == false) {
                        val homeBillBean = dailyBill.jzHomeBillBean!!
                        val billDetailList = homeBillBean.dailyBillDetailList!!
                        for (detail in billDetailList) {
                            if (detail.id == idOfDet && temp == false) {
                                val userAccountBooks = detail.userAccountBooks!!
                                for (book in userAccountBooks) {
                                    if (book.id == idOfBook && temp == false) {
                                        // A type name equal to "收入" is treated as income, and
                                        // anything else as expenditure. The amount is taken off
                                        // both the day's subtotal and the month total.
                                        if (accountTypeOfBook == "收入") {
                                            val incomeAmount = detail.incomeAmount
                                            detail.incomeAmount = BigDecimal(incomeAmount).subtract(
                                                BigDecimal(amountOfBook)
                                            ).toString()
                                            val incomeAmountTotal =
                                                homeBillBean.totalIncomeAmount
                                            homeBillBean.totalIncomeAmount = BigDecimal(
                                                incomeAmountTotal
                                            ).subtract(BigDecimal(amountOfBook)).toString()
                                        } else {
                                            val expendAmount = detail.expenditureAmount
                                            detail.expenditureAmount = BigDecimal(
                                                expendAmount
                                            ).subtract(BigDecimal(amountOfBook)).toString()
                                            val expendAmountTotal = homeBillBean.totalExpenditureAmount
                                            homeBillBean.totalExpenditureAmount = BigDecimal(expendAmountTotal).subtract(BigDecimal(amountOfBook)).toString()
                                        }
                                        // The loop breaks right after remove, for the same
                                        // iteration reason as in the header branch.
                                        userAccountBooks.remove(book)
                                        temp = true
                                        break
                                    }
                                }
                                // A day left with no books is dropped too, and the break ends the
                                // loop over billDetailList, which has just changed. If books
                                // remain, the loop goes on, but temp blocks any further match.
                                if (userAccountBooks.size == 0) {
                                    billDetailList.remove(detail)
                                    break
                                }
                            }
                        }
                    }
                }
                BillCache.getInstance().put(
                    "billInfoList",
                    billInfoList
                )
                isSwipeDown = false
                isSwipeUp = false
                loadBills()
            }
        }
    }

    /**
     * Wires pull down, pull up, row clicks, the add button and the month picker. Each of these
     * either reloads through loadBills or starts a screen whose result triggers a reload.
     */
    override fun initListeners() {
        refresh.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            // Pull-down handler: it takes the first cache entry, in list order, whose month is
            // later than selectedMonth, and stops scanning matches once temp is set. With no later
            // entry, it only stops the indicators.
            override fun onRefresh(refreshLayout: RefreshLayout) {
                isSwipeDown = true
                isSwipeUp = false
                val billInfoList: List<DailyBill>? =
                    BillCache.getInstance()
                        .get("billInfoList")
                var laterMonth = ""
                if (billInfoList != null) {
                    var temp = false
                    for (dailyBill in billInfoList) {
                        if (temp == false && selectedMonth != dailyBill.date) {
                            if (isEarlier(selectedMonth, dailyBill.date)) {
                                laterMonth = dailyBill.date
                                temp = true
                            }
                        }
                    }
                    if (laterMonth.isNotEmpty()
                    ) {
                        selectedMonth = laterMonth
                        val parts = selectedMonth.split("-")
                        tv_year.text = parts[0]
                        tv_month.text = parts[1]
                        loadBills()
                    } else {
                        refresh.finishRefresh()
                        refresh.finishLoadMore()
                    }
                } else {
                    tv_income.text = "0"
                    tv_expend.text = "0"
                    rv_month_bill.visibility = View.GONE
                    ll_month_no_bill.visibility = View.VISIBLE
                    refresh.finishRefresh()
                    refresh.finishLoadMore()
                }
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {

            }
        })
        // Load more then needs an explicit pull instead of starting when the list reaches its end.
        refresh.setEnableAutoLoadMore(false)
        // Pull-up gestures are routed to onRefreshData through this separate listener.
        refresh.setOnLoadMoreListener { refreshLayout -> onRefreshData(refreshLayout) }

        //账单项点击事件
        billAdapter?.setOnItemClickListener { position ->
            val bean = billItems[position]
            // Header rows carry no book, so clicks on them do nothing.
            if (bean.book != null) {
                val book = bean.book!!
                val intent = Intent(context, BillDetailActivity::class.java)
                intent.putExtra("billId", book.id)
                intent.putExtra("dailyBillId", book.dailyBillId)
                intent.putExtra("billTypeName", book.billTypeName)
                intent.putExtra("billName", book.billName)
                // billAmount is passed as a string, so the receiving screen reads it as text.
                intent.putExtra("billAmount", book.billAmount.toString())
                intent.putExtra("billDate", book.billDate)
                intent.putExtra("remarks", book.remarks)
                intent.putExtra("chooseMonth", selectedMonth)
                // Request code 100 makes onActivityResult reload the month once the detail screen
                // closes.
                startActivityForResult(intent, 100)
            }
        }

        //账单记录
        ClickBinder.bindClick(iv_append_bill, object :
            ClickBinder.OnClickCallback {
            override fun onClick() {
                val intent = Intent(activity, AddBillActivity::class.java)
                startActivityForResult(intent, 100)
            }
        })

        //日期选择
        ClickBinder.bindClick(ll_month_choose, object :
            ClickBinder.OnClickCallback {
            override fun onClick() {
                MobclickAgent.onEvent(activity, "chooseMonth")
                // The current month is split here so the picker can open on it.
                val temp = selectedMonth.split("-")

                val start = Calendar.getInstance()
                // The picker range runs from 1900-01-01 to 2100-01-01.
                start.set(1900, Calendar.JANUARY, 1)
                val end = Calendar.getInstance()
                end.set(2100, Calendar.JANUARY, 1)

                val pvTime: DatePicker = DatePicker(activity, object : DateViewCallback {
                    override fun accept(date: Date?, v: View?) {
                        val df = SimpleDateFormat("yyyy-MM")
                        // The picked date is reduced to "yyyy-MM", and the month is then reloaded
                        // with both swipe flags cleared, so no animation plays.
                        selectedMonth = df.format(date)
                        val temp = selectedMonth.split("-")
                        tv_year.text = temp[0]
                        tv_month.text = temp[1]

                        isSwipeDown = false
                        isSwipeUp = false
                        loadBills()
                    }
                })
                //设置时间选择器样式，日期
                pvTime.setSelectedBooleans(
                    booleanArrayOf(true, true, false, false, false, false)
                )
                pvTime.setCancelText("取消")
                pvTime.setSubmitText("确定")
                pvTime.setPickerTextSize(20) //滚轮文字大小
                pvTime.setTitleTextSize(20)
                pvTime.setTitleText("选择月份")
                pvTime.setCyclic(false) //循环滚动
                pvTime.setDrawDivider(false)
                pvTime.setTextColorCenter(resources.getColor(R.color.bill_light)) //设置选中项的颜色
                pvTime.setTextColorOut(resources.getColor(R.color.bill_grey)) //设置没有被选中项的颜色
                pvTime.setBackgroundColor(resources.getColor(R.color.bill_grey))
                pvTime.setCancelColor(resources.getColor(R.color.bill_grey))
                pvTime.setSubmitColor(resources.getColor(R.color.bill_light))
                // Calendar months are zero-based, so the month part "03" becomes Calendar.MONTH 2;
                // the day is fixed at 1.
                pvTime.setDate(Calendar.getInstance().let {
                    it.set(
                        Integer.parseInt(temp[0]),
                        Integer.parseInt(temp[1]) - 1,
                        1
                    )
                    it
                })
                pvTime.setRange(start, end) //添加日期范围
                pvTime.setLabels("年", "月", "", "", "", "") //设置单位
                pvTime.setIsCenterLabel(false)
                pvTime.setIsOptions(false)
                pvTime.build().show()
            }
        })
    }


    // 按 yyyy-MM 比较两个月份，解析失败时返回 false
    fun isEarlier(nowDate: String, compareDate: String): Boolean {
        // Both strings parse to the first day of their month. For example, "…-02" against "…-03"
        // gives true, while two equal months give false.
        val format = SimpleDateFormat("yyyy-MM")
        try {
            return format.parse(nowDate).before(format.parse(compareDate))
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    /**
     * Uses the system display density and rounds to nearest by adding 0.5 before truncating; at
     * density 3.0, 67dp gives 201.5, which becomes 201.
     */
    fun dp2px(dpValue: Float): Int {
        val scale = Resources.getSystem().displayMetrics.density
        return (dpValue * scale + 0.5f).toInt()
    }

    /**
     * Binds the cached entry for selectedMonth, or shows the empty state with zero totals, and
     * then always stops the refresh and load-more indicators.
     */
    fun loadBills() {
        val billInfoList: List<DailyBill>? = BillCache.getInstance().get("billInfoList")
        var temp = false
        if (billInfoList != null) {
            for (dailyBill in billInfoList) {
                // Every entry whose date matches is bound in turn. bindData clears the rows each
                // time, so when dates repeat, the last match is what ends up on screen.
                if (dailyBill.date == selectedMonth) {
                    val homeBillBean = dailyBill.jzHomeBillBean!!
                    temp = true
                    bindData(homeBillBean)
                }
            }
        } else {
            // With no cache, temp stays false, so the block below also hides the list.
            tv_income.text = "0"
            tv_expend.text = "0"
        }
        if (temp == false) {
            rv_month_bill.removeAllViews()
            rv_month_bill.visibility = View.GONE
            ll_month_no_bill.visibility = View.VISIBLE
            tv_income.text = "0"
            tv_expend.text = "0"
        }
        // Both indicators are finished on every path, so a spinner started by a pull always stops,
        // even when nothing changed.
        refresh.finishRefresh()
        refresh.finishLoadMore()
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

}
