/*
 * Lets the user enter or edit one income or expense entry: a category picked from one of two radio
 * grids, an amount typed on an on-screen keypad, a date and remarks. The keypad handlers build the
 * amount as text in tv_amount, and appendNumber and appendDecimalPoint limit each operand to 8
 * integer digits and 2 decimals. onPlusClick and onMinusClick let calculateAmount fold any pending
 * "+" or "-" operation into a two-decimal result before adding a new operator. The listeners and
 * initView keep billType, categoryName, checkedRadioId and billDate in step with the screen.
 * isAppend, read from the intent, switches to edit mode when it is 2, and saveBill folds the
 * finished entry into a DailyBillBean.
 */
package com.velmerio.amndsergf.bdakjsksrg

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.widget.RadioButton
import app.picker.core.builder.DatePicker as TimePickerBuilder
import image.options.callback.DateViewCallback as OnTimeSelectListener
import com.common.util.ClickHelper
import com.common.util.DateParser
import app.map.location.PrefsHelper
import com.common.util.TitleBar
import app.util.runIfNotNull
import com.ui.util.keyboard.visibility.KeyboardVisibility
import com.umeng.analytics.MobclickAgent
import com.velmerio.amndsergf.asbdsjrgsg.BaseActivity
import com.velmerio.amndsergf.bdakjsksrg.damnsgr.DailyBillBean
import com.velmerio.amndsergf.bdakjsksrg.vakdjesmrg.BillTypeRadioGroup
import kotlinx.android.synthetic.main.activity_add_bill.*
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import com.weldetec.booking.zhehang.R

class AddBillActivity : BaseActivity() {

    /**
     * Entry date as a "yyyy-MM-dd" string, the only date saveBill reads. initView sets it to today
     * or, in edit mode, to the billDate extra, and the picker and tab switches overwrite it.
     * saveBill splits it on "-" and dereferences it with !!, so it must be non-null and in that
     * format by then.
     */
    var billDate: String? = null
    /**
     * Filled only in edit mode, and only when the chooseMonth extra is present.
     */
    var chooseMonth: String? = null
    /**
     * Category label of the checked radio button. It is "" after a tab switch or an unknown id,
     * and it may be null in edit mode when the billName extra is missing. saveBill reads it with
     * !!, which throws on null.
     */
    var categoryName: String? = null
    /**
     * Screen height in pixels, read once in initView. Half of it is the offset used by the scroll
     * calls in the expense listener and the companion helpers.
     */
    var screenHeight = 0
    /**
     * Set to 2 by the expense grid and tab and to 1 by the income grid and tab. saveBill treats 1
     * as income and any other value as expense.
     */
    var billType = 2//1-收入 2-支出
    /**
     * Id of the last button checked in either grid, NO_ID until one is. The tab handlers uncheck
     * this button when they switch type.
     */
    var checkedRadioId = View.NO_ID
    var billId: Long = 0
    var dailyBillId: Long = 0
    /**
     * 1 unless the intent carries isAppend. When it is 2, initView pre-fills from the extras and
     * hides the other tab, tab clicks keep the entered fields, and the first key press replaces
     * the prefilled amount.
     */
    var isAppend = 1
    /**
     * Consulted only when isAppend == 2. The first digit, dot, "+" or "-" press clears it.
     */
    private var isFirstInput = true
    /**
     * The billDate received in edit mode, kept apart from billDate, which the picker may change
     * afterwards.
     */
    var originalDate: String? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_add_bill
    }

    override fun initListeners() {
        // Each click handler takes the activity as its context argument; onBackClick simply
        // finishes it.
        iv_back.setOnClickListener { onBackClick(this, it) }
        ll_expend.setOnClickListener { onExpendTabClick(this, it) }
        ll_income.setOnClickListener { onIncomeTabClick(this, it) }
        // Every expense check records an analytics event, stores the id, forces billType to 2 and
        // maps the id to a category label.
        mrg_expend.setOnCheckedChangeListener(object : BillTypeRadioGroup.OnTypeCheckedListener {
            override fun onTypeChecked(group: BillTypeRadioGroup?, checkedId: Int) {
                MobclickAgent.onEvent(this@AddBillActivity, "expendType")
                checkedRadioId = checkedId
                billType = 2
                // Besides the label, some buttons scroll the page. postScrollToBottom defers a
                // full scroll down. scroll.scrollTo(0, screenHeight / 2) moves to an absolute
                // offset at once, e.g. screenHeight 1920 gives y = 960 however often it is chosen.
                // The remaining buttons leave the scroll position alone.
                when (checkedId) {
                    R.id.rb_expend_office -> {
                        categoryName = "办公"
                        postScrollToBottom()
                    }
                    R.id.rb_expend_pet -> {
                        categoryName = "宠物"
                        postScrollToBottom()
                    }
                    R.id.rb_expend_food -> categoryName = "餐饮"
                    R.id.rb_expend_gift_money -> {
                        categoryName = "礼金"
                        postScrollToBottom()
                    }
                    R.id.rb_expend_other -> {
                        categoryName = "其他"
                        postScrollToBottom()
                    }
                    R.id.rb_expend_clothes -> categoryName = "服饰"
                    R.id.rb_expend_shopping -> categoryName = "购物"
                    R.id.rb_expend_child -> categoryName = "孩子"
                    R.id.rb_expend_home -> categoryName = "居家"
                    R.id.rb_expend_traffic -> categoryName = "交通"
                    R.id.rb_expend_donate -> {
                        categoryName = "捐赠"
                        postScrollToBottom()
                    }
                    R.id.rb_expend_express -> {
                        categoryName = "快递"
                        postScrollToBottom()
                    }
                    R.id.rb_expend_snack -> categoryName = "零食"
                    R.id.rb_expend_present -> {
                        categoryName = "礼物"
                        postScrollToBottom()
                    }
                    R.id.rb_expend_travel -> {
                        categoryName = "旅行"
                        scroll.scrollTo(0, screenHeight / 2)
                    }
                    R.id.rb_expend_beauty -> categoryName = "美容"
                    R.id.rb_expend_car -> {
                        categoryName = "汽车"
                        scroll.scrollTo(0, screenHeight / 2)
                    }
                    R.id.rb_expend_relative -> {
                        categoryName = "亲友"
                        postScrollToBottom()
                    }
                    R.id.rb_expend_daily -> categoryName = "日用"
                    R.id.rb_expend_vegetable -> categoryName = "蔬菜"
                    R.id.rb_expend_fruit -> categoryName = "水果"
                    R.id.rb_expend_book -> {
                        categoryName = "书籍"
                        scroll.scrollTo(0, screenHeight / 2)
                    }
                    R.id.rb_expend_social -> {
                        categoryName = "社交"
                        scroll.scrollTo(0, screenHeight / 2)
                    }
                    R.id.rb_expend_digital -> {
                        categoryName = "数码"
                        scroll.scrollTo(0, screenHeight / 2)
                    }
                    R.id.rb_expend_phone -> categoryName = "通讯"
                    R.id.rb_expend_repair -> {
                        categoryName = "维修"
                        postScrollToBottom()
                    }
                    R.id.rb_expend_study -> {
                        categoryName = "学习"
                        scroll.scrollTo(0, screenHeight / 2)
                    }
                    R.id.rb_expend_sport -> categoryName = "运动"
                    R.id.rb_expend_medical -> {
                        categoryName = "医疗"
                        scroll.scrollTo(0, screenHeight / 2)
                    }
                    R.id.rb_expend_smoke -> {
                        categoryName = "烟酒"
                        scroll.scrollTo(0, screenHeight / 2)
                    }
                    R.id.rb_expend_fun -> categoryName = "娱乐"
                    R.id.rb_expend_elder -> categoryName = "长辈"
                    R.id.rb_expend_house -> categoryName = "住房"
                    else -> categoryName = ""
                }
                // The remarks and date panel appears only once a category is chosen. The keyboard
                // listener in initView reacts only while this panel is visible.
                ll_append_bill_info.visibility = View.VISIBLE
            }
        })

        // Same flow as the expense grid, but it forces billType to 1 and never scrolls. Unknown
        // ids give an empty label.
        mrg_income.setOnCheckedChangeListener(object : BillTypeRadioGroup.OnTypeCheckedListener {
            override fun onTypeChecked(group: BillTypeRadioGroup?, checkedId: Int) {
                MobclickAgent.onEvent(this@AddBillActivity, "incomeType")
                checkedRadioId = checkedId
                billType = 1
                categoryName =
                    when (checkedId) {
                        R.id.rb_income_salary -> "工资"
                        R.id.rb_income_finance -> "理财"
                        R.id.rb_income_gift_money -> "礼金"
                        R.id.rb_income_other -> "其他"
                        R.id.rb_income_part_time -> "兼职"
                        else -> ""
                    }
                ll_append_bill_info.visibility = View.VISIBLE
            }
        })
        // Tapping the date label opens the picker, whose callback rewrites both tv_time and
        // billDate.
        ClickHelper.setOnClick(tv_time, object : ClickHelper.OnClickCallback {
            override fun onClick() {
                showDatePicker()
            }
        })
        // The digit and dot keys go through handlers that, in edit mode, let the first press
        // replace the prefilled amount.
        tv_0.setOnClickListener { onZeroClick(this, it) }
        tv_1.setOnClickListener { onOneClick(this, it) }
        tv_2.setOnClickListener { onTwoClick(this, it) }
        tv_3.setOnClickListener { onThreeClick(this, it) }
        tv_4.setOnClickListener { onFourClick(this, it) }
        tv_5.setOnClickListener { onFiveClick(this, it) }
        tv_6.setOnClickListener { onSixClick(this, it) }
        tv_7.setOnClickListener { onSevenClick(this, it) }
        tv_8.setOnClickListener { onEightClick(this, it) }
        tv_9.setOnClickListener { onNineClick(this, it) }
        tv_dot.setOnClickListener { onDotClick(this, it) }
        // The operator keys evaluate any pending operation first, so tv_amount holds at most one
        // operator between numbers.
        tv_plus.setOnClickListener { onPlusClick(this, it) }
        tv_minus.setOnClickListener { onMinusClick(this, it) }
        tv_finish.setOnClickListener { onFinishClick(this, it) }
        // rl_clear deletes the last character of the amount text.
        rl_clear.setOnClickListener { onBackspaceClick(this, it) }
    }

    override fun initView(savedInstanceState: Bundle?) {
        PrefsHelper.put("isFirst", true)
        PrefsHelper.put("isFirst4", true)

        TitleBar.setup(this, rl_title)

        // While the info panel is visible, showing the soft keyboard hides ll_bottom and shows the
        // remarks cursor, and hiding the keyboard reverses both. While the panel is hidden,
        // keyboard changes have no effect.
        KeyboardVisibility.setListener(this, true, object : KeyboardVisibility.KeyboardListener {
            override fun onVisibilityChanged(isKeyboardVisible: Boolean) {
                if (ll_append_bill_info.visibility == View.VISIBLE) {
                    if (isKeyboardVisible) {
                        ll_bottom.visibility = View.GONE
                        et_remarks.isCursorVisible = true
                    } else {
                        ll_bottom.visibility = View.VISIBLE
                        et_remarks.isCursorVisible = false
                    }
                }
            }
        })
        // Only the height is kept; the scroll offsets are derived from it.
        val dm = DisplayMetrics()
        this.windowManager.defaultDisplay.getMetrics(dm)
        screenHeight = dm.heightPixels

        // The screen starts on the expense tab with the income grid removed from layout. Edit mode
        // below may switch this.
        view_expend.visibility = View.VISIBLE
        view_income.visibility = View.INVISIBLE
        tv_expend.typeface = Typeface.DEFAULT_BOLD
        tv_income.typeface = Typeface.DEFAULT
        mrg_expend.visibility = View.VISIBLE
        mrg_income.visibility = View.GONE
        ll_append_bill_info.visibility = View.GONE
        // Today's date in the same "yyyy-MM-dd" pattern that isDateBefore and saveBill parse.
        val calendar = Calendar.getInstance()
        val format = SimpleDateFormat("yyyy-MM-dd")
        tv_time.text = format.format(calendar.time)
        billDate = format.format(calendar.time)

        // Missing extras fall back to 1 for isAppend and 0 for billId.
        isAppend = intent.getIntExtra("isAppend", 1)
        billId = intent.getLongExtra("billId", 0L)
        intent.getLongExtra("billDateId", 0L)
        // 编辑已有账单
        if (isAppend == 2) {
            // Edit mode: every field is pre-filled from the extras. A missing chooseMonth leaves
            // the field unchanged.
            intent.getStringExtra("chooseMonth")?.let {
                chooseMonth = it
            }
            categoryName = intent.getStringExtra("billName")
            val amount = intent.getStringExtra("billAmount")
            tv_amount.text = amount
            // The billDate extra replaces today's date and must follow the "yyyy-MM-dd" pattern
            // for saveBill and isDateBefore.
            billDate = intent.getStringExtra("billDate")
            originalDate = billDate
            tv_time.text = billDate
            val remarks = intent.getStringExtra("remarks")
            et_remarks.setText(remarks)
            val billTypeName = intent.getStringExtra("billTypeName")
            dailyBillId = intent.getLongExtra("dailyBillId", 0L)
            // Kotlin's nullable String equals returns false for a null extra, so a missing or
            // unrecognised type name takes the income branch.
            if (billTypeName.equals("支出")) {
                billType = 2
                // Hiding the other tab's clickable area keeps the entry's type fixed while
                // editing.
                ll_income.visibility = View.GONE
                view_expend.visibility = View.GONE
                view_income.visibility = View.INVISIBLE
                tv_expend.typeface = Typeface.DEFAULT_BOLD
                tv_income.typeface = Typeface.DEFAULT
                mrg_expend.visibility = View.VISIBLE
                mrg_income.visibility = View.GONE
                // Maps the stored label back to its expense radio id, and unknown labels fall back
                // to the food button. Several labels also scroll, and four post a delayed scrollBy
                // of half the screen height after 300 ms instead of an immediate scroll.
                val checkedId = when (categoryName) {
                    "亲友" -> {
                        postScrollToBottom()
                        R.id.rb_expend_relative
                    }
                    "书籍" -> {
                        postScrollToBottom()
                        R.id.rb_expend_book
                    }
                    "住房" -> R.id.rb_expend_house
                    "交通" -> R.id.rb_expend_traffic
                    "其他" -> {
                        postScrollToBottom()
                        R.id.rb_expend_other
                    }
                    "办公" -> {
                        postScrollToBottom()
                        R.id.rb_expend_office
                    }
                    "医疗" -> {
                        postScrollToBottom()
                        R.id.rb_expend_medical
                    }
                    "娱乐" -> R.id.rb_expend_fun
                    "学习" -> {
                        postScrollToBottom()
                        R.id.rb_expend_study
                    }
                    "孩子" -> R.id.rb_expend_child
                    "居家" -> R.id.rb_expend_home
                    "宠物" -> {
                        postScrollToBottom()
                        R.id.rb_expend_pet
                    }
                    "快递" -> {
                        postScrollToBottom()
                        R.id.rb_expend_express
                    }
                    "捐赠" -> {
                        postScrollToBottom()
                        R.id.rb_expend_donate
                    }
                    "数码" -> {
                        scroll.postDelayed({ scrollHalfScreenDelayed(this) }, 300)
                        R.id.rb_expend_digital
                    }
                    "日用" -> R.id.rb_expend_daily
                    "旅行" -> {
                        scroll.postDelayed({ scrollHalfScreenAfterTravel(this) }, 300)
                        R.id.rb_expend_travel
                    }
                    "服饰" -> R.id.rb_expend_clothes
                    "水果" -> R.id.rb_expend_fruit
                    "汽车" -> {
                        postScrollToBottom()
                        R.id.rb_expend_car
                    }
                    "烟酒" -> {
                        scroll.postDelayed({ scrollHalfScreenAfterSmoke(this) }, 300)
                        R.id.rb_expend_smoke
                    }
                    "社交" -> {
                        scroll.postDelayed({ scrollHalfScreenAfterExpend(this) }, 300)
                        R.id.rb_expend_social
                    }
                    "礼物" -> {
                        postScrollToBottom()
                        R.id.rb_expend_present
                    }
                    "礼金" -> {
                        postScrollToBottom()
                        R.id.rb_expend_gift_money
                    }
                    "维修" -> {
                        postScrollToBottom()
                        R.id.rb_expend_repair
                    }
                    "美容" -> R.id.rb_expend_beauty
                    "蔬菜" -> R.id.rb_expend_vegetable
                    "购物" -> R.id.rb_expend_shopping
                    "运动" -> R.id.rb_expend_sport
                    "通讯" -> R.id.rb_expend_phone
                    "长辈" -> R.id.rb_expend_elder
                    "零食" -> R.id.rb_expend_snack
                    "餐饮" -> R.id.rb_expend_food
                    else -> R.id.rb_expend_food
                }
                // The button, the group's mCheckedId and checkedRadioId are all set to the same
                // id, so the grid and the tab handlers agree on the selection.
                findViewById<RadioButton>(checkedId).isChecked = true
                this.checkedRadioId = checkedId
                mrg_expend.mCheckedId = checkedId
            } else {
                // Income branch: the expense tab and grid are hidden and unknown labels fall back
                // to the salary button.
                billType = 1
                ll_expend.visibility = View.GONE
                view_expend.visibility = View.INVISIBLE
                view_income.visibility = View.GONE
                tv_expend.typeface = Typeface.DEFAULT
                tv_income.typeface = Typeface.DEFAULT_BOLD
                mrg_expend.visibility = View.GONE
                mrg_income.visibility = View.VISIBLE
                val checkedId = when (categoryName) {
                    "其他" -> R.id.rb_income_other
                    "兼职" -> R.id.rb_income_part_time
                    "工资" -> R.id.rb_income_salary
                    "理财" -> R.id.rb_income_finance
                    "礼金" -> R.id.rb_income_gift_money
                    else -> R.id.rb_income_salary
                }
                findViewById<RadioButton>(checkedId).isChecked = true
                this.checkedRadioId = checkedId
                mrg_income.mCheckedId = checkedId
            }
            // A category is already chosen in edit mode, so the panel is shown at once.
            ll_append_bill_info.visibility = View.VISIBLE
        } else {
            runIfNotNull(BillEditEmptyAction)
        }
    }

    @SuppressLint("SimpleDateFormat")
    fun isDateBefore(nowDate: String, compareDate: String): Boolean {
        val format = SimpleDateFormat("yyyy-MM-dd")
        //返回前者是否比后者日子小
        return format.parse(nowDate).before(format.parse(compareDate))
    }

    /**
     * Builds and shows a day-precision picker with fixed bounds and starts it on today, not on the
     * current billDate.
     */
    private fun showDatePicker() {
        Calendar.getInstance()
        // 起始日期
        val startDate = Calendar.getInstance()
        startDate.set(1900, Calendar.JANUARY, 1)
        // 终止日期
        val endDate = Calendar.getInstance()
        endDate.set(2100, Calendar.JANUARY, 1)

        // 时间选择器
        TimePickerBuilder(this, object : OnTimeSelectListener {
            // The same formatted string goes to the label and to billDate, so saveBill files the
            // entry under the picked day.
            override fun accept(date: Date?, v: View?) {
                //日期格式
                val format = SimpleDateFormat("yyyy-MM-dd")
                tv_time.text = (format.format(date))
                billDate = format.format(date)
                MobclickAgent.onEvent(this@AddBillActivity, "appendBillDate")
            }
        }).apply {
            // 年月日时分秒 的显示与否
            setSelectedBooleans(booleanArrayOf(true, true, true, false, false, false))
            setCancelText("取消")
            setSubmitText("确定")
            setPickerTextSize(20)
            setTitleTextSize(20)
            setTitleText("选择日期")
            setCyclic(false)
            setDrawDivider(false)
            setTextColorCenter(resources.getColor(R.color.bill_light))
            setTextColorOut(resources.getColor(R.color.bill_grey))
            setBackgroundColor(resources.getColor(R.color.bill_grey))
            setCancelColor(resources.getColor(R.color.bill_grey))
            setSubmitColor(resources.getColor(R.color.bill_light))
            // 默认选中今天
            setDate(Calendar.getInstance())
            // 可选日期范围
            setRange(startDate, endDate)
            // 年月日标签
            setLabels("年", "月", "日", "", "", "")
            setIsCenterLabel(false)
            setIsOptions(false)
        }.build().show()
    }

    /**
     * 在金额末尾追加一位数字，限制整数位数和小数位数
     */
    fun appendNumber(number: String) {
        // Works on the text as a two-operand expression: the first number, then optionally "+" or
        // "-" and a second number. Only the operand being typed is checked against the limits: at
        // most 8 integer digits, at most 2 decimals, no leading zeros. A key that would break a
        // limit is ignored.
        var amount = tv_amount.text.toString()
        // A lone "0" counts as empty, so the first digit replaces it: "0" then "7" gives "7", not
        // "07".
        if (amount == "0") amount = ""
        var s = if (amount.length >= 1) amount.substring(0, 1) else ""
        // A leading minus can only come from an earlier calculateAmount result. It is stripped so
        // that splitting on "-" finds only the operator, and every write below puts it back.
        if (s == "-") {
            amount = amount.substring(1, amount.length)
            if (amount.contains("+")) {
                amount.split("+").let {
                    if (it[1].contains(".")) {
                        val sub = it[1].split(".")
                        // At most 2 decimals in the second operand: "-3+1.2" then "5" gives
                        // "-3+1.25", and a further digit is dropped.
                        if (sub[1].length < 2)
                            tv_amount.text = ("-$amount$number")
                    } else {
                        s = if (it[1].isNotEmpty()) it[1].substring(0, 1) else ""
                        // A second operand that is just "0" is replaced rather than extended:
                        // "12+0" then "5" gives "12+5", and "12+0" then "0" stays as it is.
                        if (s == "0") {
                            if (number != "0" && it[1].length < 8)
                                tv_amount.text = ("-" + amount.substring(0, amount.length - 1) + number)
                        } else if (it[1].length < 8) {
                            tv_amount.text = ("-$amount$number")
                        }
                    }
                }
            } else if (amount.contains("-")) {
                amount.split("-").let {
                    if (it[1].contains(".")) {
                        val sub = it[1].split(".")
                        if (sub[1].length < 2)
                            tv_amount.text = ("-$amount$number")
                    } else {
                        s = if (it[1].isNotEmpty()) it[1].substring(0, 1) else ""
                        if (s == "0") {
                            if (number != "0" && it[1].length < 8)
                                tv_amount.text = ("-" + amount.substring(0, amount.length - 1) + number)
                        } else if (it[1].length < 8) {
                            tv_amount.text = ("-$amount$number")
                        }
                    }
                }
            } else if (amount.contains(".")) {
                // No operator: the dot belongs to the first number, so only its 2-decimal limit
                // applies.
                val sub = amount.split(".")
                if (sub[1].length < 2)
                    tv_amount.text = ("-$amount$number")
            } else if (amount.length < 8) {
                // A plain negative number of up to 8 characters after the stripped sign gets the
                // digit.
                tv_amount.text = ("-$amount$number")
            }
        } else if (amount.contains(".")) {
            // Unsigned text holding a dot: with an operator, the limits apply to the second
            // operand, e.g. "1.5+2" then "3" gives "1.5+23". Without one, they apply to the
            // fraction.
            if (amount.contains("+")) {
                amount.split("+").let {
                    if (it[1].contains(".")) {
                        val sub = it[1].split(".")
                        if (sub[1].length < 2)
                            tv_amount.text = ("$amount$number")
                    } else {
                        s = if (it[1].isNotEmpty()) it[1].substring(0, 1) else ""
                        if (s == "0") {
                            if (number != "0" && it[1].length < 8)
                                tv_amount.text = (amount.substring(0, amount.length - 1) + number)
                        } else if (it[1].length < 8) {
                            tv_amount.text = ("$amount$number")
                        }
                    }
                }
            } else if (amount.contains("-")) {
                amount.split("-").let {
                    if (it[1].contains(".")) {
                        val sub = it[1].split(".")
                        if (sub[1].length < 2)
                            tv_amount.text = ("$amount$number")
                    } else {
                        s = if (it[1].isNotEmpty()) it[1].substring(0, 1) else ""
                        if (s == "0") {
                            if (number != "0" && it[1].length < 8)
                                tv_amount.text = (amount.substring(0, amount.length - 1) + number)
                        } else if (it[1].length < 8) {
                            tv_amount.text = ("$amount$number")
                        }
                    }
                }
            } else {
                val sub = amount.split(".")
                if (sub[1].length < 2)
                    tv_amount.text = ("$amount$number")
            }
        } else if (amount.contains("+")) {
            // Operator but no dot. An empty second operand, as in "5+", takes any digit, giving
            // "5+0" or "5+7".
            val sub = amount.split("+")
            s = if (sub[1].isNotEmpty()) sub[1].substring(0, 1) else ""
            if (s == "0") {
                if (number != "0" && sub[1].length < 8)
                    tv_amount.text = (amount.substring(0, amount.length - 1) + number)
            } else if (sub[1].length < 8) {
                tv_amount.text = ("$amount$number")
            }
        } else if (amount.contains("-")) {
            val sub = amount.split("-")
            s = if (sub[1].isNotEmpty()) sub[1].substring(0, 1) else ""
            if (s == "0") {
                if (number != "0" && sub[1].length < 8)
                    tv_amount.text = (amount.substring(0, amount.length - 1) + number)
            } else if (sub[1].length < 8) {
                tv_amount.text = ("$amount$number")
            }
        } else if (amount.length < 8) {
            // Plain integer of up to 8 digits: "1234567" then "8" gives "12345678", and a ninth
            // digit is ignored.
            tv_amount.text = ("$amount$number")
        }
        // onBackspaceClick repeats this size rule, so both keys keep the font in step with the
        // text length.
        if (tv_amount.text.length > 19) {  // 数字过长时缩小字号
            tv_amount.textSize = 15f
        } else {
            tv_amount.textSize = 18f
        }
    }

    /**
     * 在当前输入的数末尾追加小数点
     */
    fun appendDecimalPoint() {
        // Adds a dot to the operand being typed, at most one per operand. Examples: "0" gives
        // "0.". "12" gives "12.". "1.5+" gives "1.5+0.", with a zero supplied for the empty
        // operand. "1.5+2" gives "1.5+2.". "1.5" stays as it is.
        if(tv_amount.text.toString() == "0") tv_amount.text = "0."
        else if (tv_amount.text.toString().contains(".")) {
            val amount = tv_amount.text.toString()
            // Text that already has a dot changes only when an operator follows and the operand
            // after it has none.
            if(amount.contains("+")){
                val operands = amount.split("+")
                val lastOperand = operands[operands.size - 1]
                if(!lastOperand.contains(".")){
                    if(lastOperand == ""){
                        tv_amount.text = (amount + "0.")
                    }else{
                        tv_amount.text = (amount + ".")
                    }
                }
            }else if(amount.contains("-")){
                val operands = amount.split("-")
                val lastOperand = operands[operands.size - 1]
                if(!lastOperand.contains(".")){
                    if(lastOperand == ""){
                        tv_amount.text = (amount + "0.")
                    }else{
                        tv_amount.text = (amount + ".")
                    }
                }
            }
        } else {
            // No dot anywhere: the dot goes on the last operand, or on the whole number when there
            // is no operator. "-5" splits into "" and "5" and gives "-5.".
            if(tv_amount.text.toString().contains("+")){
                val operands = tv_amount.text.toString().split("+")
                val lastOperand = operands[operands.size - 1]
                if(!lastOperand.contains(".")){
                    if(lastOperand == ""){
                        tv_amount.text = (tv_amount.text.toString() + "0.")
                    }else{
                        tv_amount.text = (tv_amount.text.toString() + ".")
                    }
                }
            }else if(tv_amount.text.toString().contains("-")){
                val operands = tv_amount.text.toString().split("-")
                val lastOperand = operands[operands.size - 1]
                if(!lastOperand.contains(".")){
                    if(lastOperand == ""){
                        tv_amount.text = (tv_amount.text.toString() + "0.")
                    }else{
                        tv_amount.text = (tv_amount.text.toString() + ".")
                    }
                }
            }else {
                tv_amount.text = (tv_amount.text.toString() + ".")
            }
        }
    }

    fun isMonthBefore(nowDate : String,compareDate : String):Boolean{
        val format = SimpleDateFormat("yyyy-mm")
        //返回前者是否比后者日子小
        return format.parse(nowDate).before(format.parse(compareDate))
    }

    /**
     * Adds the current entry to dailyBillBean in place. tv_amount must hold a plain number at this
     * point; a pending expression such as "5+3" makes the BigDecimal constructor throw
     * NumberFormatException. The bean's own amount strings must parse as well.
     */
    fun saveBill(dailyBillBean: DailyBillBean) {
        // The grand total for the entry's type grows by the amount, e.g. total "120.50" plus "30"
        // gives "150.50".
        if(billType == 1){
            val total = (BigDecimal(dailyBillBean.totalIncomeAmount).add(BigDecimal(
                tv_amount.text.toString())))
            dailyBillBean.totalIncomeAmount = total.toString()
        }else{
            val total = (BigDecimal(dailyBillBean.totalExpenditureAmount).add(BigDecimal(
                tv_amount.text.toString())))
            dailyBillBean.totalExpenditureAmount = total.toString()
        }
        // Day records are matched by a "MM月dd日" label built from billDate's month and day parts,
        // so the year plays no part in the match.
        val array = billDate!!.split("-")
        val date = array[1] + "月" + array[2] + "日"
        val parse = DateParser.formateToDate(billDate, "yyyy-MM-dd")
        val mCalendar = Calendar.getInstance()
        mCalendar.time = parse

        // Null only when billDate fails to parse.
        val weekDay = parse?.let { getWeekDay(it) }
        // A bean without a day list starts from a new empty list, which is stored back into the
        // bean below.
        val dailyBillDetailList = if(dailyBillBean.dailyBillDetailList != null) dailyBillBean.dailyBillDetailList!! else mutableListOf()
        var flag = false
        // Every day record whose label matches gets the amount added to its type total and a new
        // entry appended; flag notes that one matched.
        for(dailyBillDetail in dailyBillDetailList){
            if(date == dailyBillDetail.billDate){
                if(billType == 1){
                    // Income and expense totals are kept per day as well as in the bean's grand
                    // totals.
                    val incomeAmount = (BigDecimal(dailyBillDetail.incomeAmount).add(BigDecimal(tv_amount.text.toString())))
                    dailyBillDetail.incomeAmount = incomeAmount.toString()
                }else{
                    val expenditureAmount = (BigDecimal(dailyBillDetail.expenditureAmount).add(BigDecimal(tv_amount.text.toString())))
                    dailyBillDetail.expenditureAmount = expenditureAmount.toString()
                }
                val userAccountBooks = if(dailyBillDetail.userAccountBooks != null)
                        dailyBillDetail.userAccountBooks!! else
                        mutableListOf()
                userAccountBooks.add(
                    DailyBillBean.DailyBillDetail.UserAccountBook().apply {

                        remarks = et_remarks.text.toString()

                        this.billType = this@AddBillActivity.billType

                        billName = categoryName!!

                        // One more than the day's highest id, so a record added after a deletion
                        // never takes a remaining record's id.
                        id = (userAccountBooks.maxOfOrNull { it.id } ?: 0) + 1

                        // Ties the entry to the matched day through that day's id.
                        this.dailyBillId = dailyBillDetail.id

                        billTypeName = if(this@AddBillActivity.billType == 1)
                            "收入" else "支出"

                        this.billDate = this@AddBillActivity.billDate!!

                        this.billAmount = tv_amount.text.toString()
                    }
                )
                dailyBillDetail.userAccountBooks = userAccountBooks
                dailyBillBean.dailyBillDetailList = dailyBillDetailList
                flag = true
            }
        }
        // No day matched: a new day record is built with the weekday name, then inserted by date.
        if(!flag) {
            val dailyBillDetail = DailyBillBean.DailyBillDetail()
            if(billType == 1){
                val incomeAmount = (BigDecimal(dailyBillDetail.incomeAmount).add(BigDecimal(tv_amount.text.toString())))
                dailyBillDetail.incomeAmount = incomeAmount.toString()
            }else{
                val expenditureAmount = (BigDecimal(dailyBillDetail.expenditureAmount).add(BigDecimal(tv_amount.text.toString())))
                dailyBillDetail.expenditureAmount = expenditureAmount.toString()
            }
            dailyBillDetail.billDate = date
            // A null weekDay from a failed parse is stored as the string "null".
            dailyBillDetail.weekFlag = weekDay.toString()
            // One more than the month's highest day id, not its index in the date-ordered list.
            dailyBillDetail.id = (dailyBillDetailList.maxOfOrNull { it.id } ?: 0) + 1
            val userAccountBooks = if(dailyBillDetail.userAccountBooks != null) dailyBillDetail.userAccountBooks!! else mutableListOf()
            userAccountBooks.add(
                DailyBillBean.DailyBillDetail.UserAccountBook().apply {

                    remarks = et_remarks.text.toString()

                    this.billType = this@AddBillActivity.billType

                    billName = categoryName!!

                    this.billTypeName = if(this@AddBillActivity.billType == 1)
                        "收入" else "支出"
                    this.billDate = this@AddBillActivity.billDate!!

                    // The id is the list size plus one, counted before the add.
                    id = (userAccountBooks.size  + 1).toLong()

                    // Must come after the day id is assigned a few lines up, or the entry would
                    // carry the old id.
                    this.dailyBillId = dailyBillDetail.id

                    this.billAmount = tv_amount.text.toString()
                }
            )
            dailyBillDetail.userAccountBooks = userAccountBooks
            // Keeps the list newest first. index counts records whose date is later than billDate,
            // and the new day goes right before the first record that is not later. Example: with
            // days D3 > D2 > D1 and a new day between D3 and D2, index becomes 1 and the insert
            // lands between them.
            if (dailyBillDetailList.size > 0) {
                // 按日期从新到旧插入
                var index = 0
                var isAdded = false
                for (detail in dailyBillDetailList) {
                    // Each record's date is taken from its first entry, so every existing day must
                    // hold at least one entry; an empty or null list throws here.
                    val pastDate = detail.userAccountBooks!![0].billDate
                    if (isDateBefore(billDate!!,pastDate)) {
                        index++
                        continue
                    }
                    dailyBillDetailList.add(index, dailyBillDetail)
                    isAdded = true
                    break
                }
                // Older than every existing day, so it goes at the end, where index equals the
                // list size.
                if (!isAdded) {
                    dailyBillDetailList.add(index, dailyBillDetail)
                }
            } else {
                dailyBillDetailList.add(dailyBillDetail)
            }
            dailyBillBean.dailyBillDetailList = dailyBillDetailList
        }
    }

    fun postScrollToBottom() {
        // post runs the scroll after the current callback returns, once the visibility changes
        // made there have been laid out, so fullScroll reaches the real bottom.
        scroll.post { scrollToBottom(this) }
    }

    /**
     * 选择星期
     * @param date 日期
     * @return 返回星期
     */
    fun getWeekDay(date: Date): String {
        // Names start with Sunday because Calendar.DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY =
        // 7. Subtracting 1 gives indexes 0 to 6, e.g. Monday = 2 gives index 1.
        val dayNames = arrayListOf("星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六")
        val calendar = Calendar.getInstance()
        //Date日期转成calender
        calendar.time = date
        var dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1
        // A zero-based index from DAY_OF_WEEK can never be negative, so this only clamps.
        if (dayOfWeek < 0) dayOfWeek = 0
        //返回星期一到星期日中的一个
        return dayNames[dayOfWeek]
    }

    fun calculateAmount(){
        // Evaluates a single "a+b" or "a-b", with an optional leading minus on a, and writes the
        // result with two decimals. Text with no operator results in "0.00", so both callers first
        // check that an operator is present.
        val amount = tv_amount.text.toString()
        val s = if (amount.isNotEmpty()) amount.substring(0, 1) else ""
        if (s == "-") {
            // The leading sign is stripped before splitting and put back on the first operand:
            // "-3+5" gives -3 + 5 = 2, written as "2.00", and "-5.00-3" gives -5.00 - 3 = -8,
            // written as "-8.00".
            val minus = amount.substring(1, amount.length)
            var sum = 0.0
            if (minus.contains("+")) {
                val num = minus.split("+")
                // An empty operand counts as zero, so "-+5" evaluates to 5.
                val num1 = if(num[0] == "") -0.0.toBigDecimal() else ("-" + num[0]).toBigDecimal()
                val num2 = if(num[1] == "") 0.0.toBigDecimal() else num[1].toBigDecimal()
                val result = num1.add(num2)
                sum = result.toDouble()
            }
            if (minus.contains("-")) {
                val num = minus.split("-")
                val num1 = if(num[0] == "") -0.0.toBigDecimal() else ("-" + num[0]).toBigDecimal()
                val num2 = if(num[1] == "") 0.0.toBigDecimal() else num[1].toBigDecimal()
                val result = num1.subtract(num2)
                sum = result.toDouble()
            }
            // The sum passes through a Double before BigDecimal(double), so HALF_UP rounding to 2
            // places absorbs binary error: 0.1 + 0.2 gives 0.30000000000000004, written as "0.30".
            tv_amount.text = (BigDecimal(sum).setScale(2, BigDecimal.ROUND_HALF_UP).toString())
        } else {
            var sum = 0.0
            // An empty second operand counts as zero: "5+" gives "5.00".
            if (amount.contains("+")) {
                val num = amount.split("+")
                val num1 = if(num[0] == "") 0.0.toBigDecimal() else num[0].toBigDecimal()
                val num2 = if(num[1] == "") 0.0.toBigDecimal() else num[1].toBigDecimal()
                val result = num1.add(num2)
                sum = result.toDouble()
            }
            if (amount.contains("-")) {
                val num = amount.split("-")
                val num1 = if(num[0] == "") 0.0.toBigDecimal() else num[0].toBigDecimal()
                val num2 = if(num[1] == "") 0.0.toBigDecimal() else num[1].toBigDecimal()
                val result = num1.subtract(num2)
                sum = result.toDouble()
            }
            tv_amount.text = (BigDecimal(sum).setScale(2, BigDecimal.ROUND_HALF_UP).toString())
        }
    }

    //################# click listeners ######################

    private fun onExpendTabClick(context: AddBillActivity,view: View){
        // In new mode, switching to expense discards the entered data: category, remarks, amount
        // (back to "0") and date (back to today). In edit mode only the tab visuals change.
        MobclickAgent.onEvent(context, "expend")
        if(context.isAppend != 2){
            context.billType = 2
            // When the income group holds a selection, the button stored in checkedRadioId is
            // unchecked and both groups' mCheckedId reset, so no category stays selected.
            if(context.mrg_income.mCheckedId != View.NO_ID){
                context.findViewById<RadioButton>(context.checkedRadioId).isChecked = false
                context.mrg_income.mCheckedId = View.NO_ID
                context.mrg_expend.mCheckedId = View.NO_ID
            }
            context.ll_append_bill_info.visibility = View.GONE
            context.categoryName = ""
            et_remarks.setText("")
            tv_amount.text = ("0")
            val calendar = Calendar.getInstance()
            val mFormat = SimpleDateFormat("yyyy-MM-dd")
            tv_time.text = (mFormat.format(calendar.time))
            context.billDate = mFormat.format(calendar.time)
        }

        // The visuals switch in both modes: the underline moves to expense, its label turns bold
        // and its grid replaces the income grid.
        view_expend.visibility = View.VISIBLE
        view_income.visibility = View.INVISIBLE
        tv_expend.typeface = Typeface.DEFAULT_BOLD
        tv_income.typeface = Typeface.DEFAULT
        mrg_expend.visibility = View.VISIBLE
        mrg_income.visibility = View.GONE
    }

    private fun onIncomeTabClick(context: AddBillActivity,view: View){
        // Mirror of onExpendTabClick for income. In new mode it clears the same fields, collapses
        // the info panel, and sets billType to 1.
        MobclickAgent.onEvent(context, "income")
        if(context.isAppend != 2) {
            context.billType = 1
            context.let{
                // Here the test is on checkedRadioId, so whichever grid last had a check is
                // cleared.
                if(it.checkedRadioId != View.NO_ID) {
                    context.findViewById<RadioButton>(it.checkedRadioId).isChecked = false
                    context.mrg_income.mCheckedId = View.NO_ID
                    context.mrg_expend.mCheckedId = View.NO_ID
                }
            }
            context.categoryName = ""
            et_remarks.setText("")
            tv_amount.text = ("0")
            val calendar = Calendar.getInstance()
            val mFormat = SimpleDateFormat("yyyy-MM-dd")
            tv_time.text = (mFormat.format(calendar.time))
            context.billDate = mFormat.format(calendar.time)
            ll_append_bill_info.visibility = View.GONE
        }

        view_expend.visibility = View.INVISIBLE
        view_income.visibility = View.VISIBLE
        tv_expend.typeface = Typeface.DEFAULT
        tv_income.typeface = Typeface.DEFAULT_BOLD
        mrg_expend.visibility = View.GONE
        mrg_income.visibility = View.VISIBLE
    }

    private fun onBackClick(context: AddBillActivity,view: View){
        context.finish()
    }

    private fun onBackspaceClick(context: AddBillActivity,view : View){
        // Deletes one character. A lone "0" or a single character gives "0", so the text never
        // becomes empty and the operator handlers can read its last character.
        val number = tv_amount.text.toString()
        if (number.length == 1 && number == "0") {
            tv_amount.text = ("0")
        } else {
            val num = number.substring(0, number.length - 1)
            if (num.isEmpty())
                tv_amount.text = ("0")
            else
                tv_amount.text = (num)
        }
        // The finish key label returns to "完成" only when the text held no "+" or "-" before this
        // press.
        if (!number.contains("+") && !number.contains("-"))
            tv_finish.text = ("完成")
        if (tv_amount.text.length > 19) {  // 数字过长时缩小字号
            tv_amount.textSize = 15f
        } else {
            tv_amount.textSize = 18f
        }
    }

    private fun onFinishClick(context: AddBillActivity,view : View){
        context.runIfNotNull(BillEditConfirmAction(context))
    }


    /**
     * In edit mode the first press, unless it is "+" or "-", replaces the prefilled amount instead
     * of extending it, so the dot gives "0.". isFirstInput is cleared on that press, and later
     * presses append normally.
     */
    private fun onDotClick(context: AddBillActivity,view : View){
        if(context.isAppend == 2){
            if(context.isFirstInput){
                context.isFirstInput = false
                tv_amount.text = ("0")
                appendDecimalPoint()
            }else{
                appendDecimalPoint()
            }
        }else{
            appendDecimalPoint()
        }
    }

    /**
     * In edit mode the first key press empties the prefilled amount before appending: "25.00" then
     * "0" gives "0", and onOneClick through onNineClick follow the same pattern with their own
     * digit. Later presses and new entries extend the text.
     */
    private fun onZeroClick(context: AddBillActivity,view : View){
        if(context.isAppend == 2){
            if(context.isFirstInput){
                context.isFirstInput = false
                tv_amount.text = ("")
                appendNumber("0")
            }else{
                appendNumber("0")
            }
        }else{
            appendNumber("0")
        }
    }

    private fun onOneClick(context: AddBillActivity,view : View){
        if(context.isAppend == 2){
            if(context.isFirstInput){
                context.isFirstInput = false
                tv_amount.text = ("")
                appendNumber("1")
            }else{
                appendNumber("1")
            }
        }else{
            appendNumber("1")
        }
    }

    private fun onTwoClick(context: AddBillActivity,view : View){
        if(context.isAppend == 2){
            if(context.isFirstInput){
                context.isFirstInput = false
                tv_amount.text = ("")
                appendNumber("2")
            }else{
                appendNumber("2")
            }
        }else{
            appendNumber("2")
        }
    }

    private fun onThreeClick(context: AddBillActivity,view : View){
        if(context.isAppend == 2){
            if(context.isFirstInput){
                context.isFirstInput = false
                tv_amount.text = ("")
                appendNumber("3")
            }else{
                appendNumber("3")
            }
        }else{
            appendNumber("3")
        }
    }

    private fun onFourClick(context: AddBillActivity,view : View){
        if(context.isAppend == 2){
            if(context.isFirstInput){
                context.isFirstInput = false
                tv_amount.text = ("")
                appendNumber("4")
            }else{
                appendNumber("4")
            }
        }else{
            appendNumber("4")
        }
    }

    private fun onFiveClick(context: AddBillActivity,view : View){
        if(context.isAppend == 2){
            if(context.isFirstInput){
                context.isFirstInput = false
                tv_amount.text = ("")
                appendNumber("5")
            }else{
                appendNumber("5")
            }
        }else {
            appendNumber("5")
        }
    }

    private fun onSixClick(context: AddBillActivity,view : View){
        if(context.isAppend == 2){
            if(context.isFirstInput){
                context.isFirstInput = false
                tv_amount.text = ("")
                appendNumber("6")
            }else{
                appendNumber("6")
            }
        }else {
            appendNumber("6")
        }
    }

    private fun onSevenClick(context: AddBillActivity,view : View){
        if(context.isAppend == 2){
            if(context.isFirstInput){
                context.isFirstInput = false
                tv_amount.text = ("")
                appendNumber("7")
            }else{
                appendNumber("7")
            }
        }else {
            appendNumber("7")
        }
    }

    private fun onEightClick(context: AddBillActivity,view : View){
        if(context.isAppend == 2){
            if(context.isFirstInput){
                context.isFirstInput = false
                tv_amount.text = ("")
                appendNumber("8")
            }else{
                appendNumber("8")
            }
        }else {
            appendNumber("8")
        }
    }

    private fun onNineClick(context: AddBillActivity,view : View){
        if(context.isAppend == 2){
            if(context.isFirstInput){
                context.isFirstInput = false
                tv_amount.text = ("")
                appendNumber("9")
            }else{
                appendNumber("9")
            }
        }else {
            appendNumber("9")
        }
    }

    /**
     * Appends "+" as the operator. A trailing "-" is swapped for "+" and a trailing "+" is kept.
     * Any pending operation is evaluated first so the text never holds two operators, e.g. "5-2"
     * then "+" gives "3.00+". The finish key then shows "=", and in edit mode the next digit
     * extends the amount.
     */
    private fun onPlusClick(context: AddBillActivity,view : View){
        val amount = tv_amount.text.toString()
        // Reads the last character, so tv_amount must not be empty; the keypad handlers keep at
        // least "0" in it.
        val s = amount.substring(amount.length - 1, amount.length)
        if (s == "-") {
            val substring = amount.substring(0, amount.length -1)
            tv_amount.text = ("${substring}+")
        } else if(s != "+") {
            val first = if(amount.isNotEmpty()) amount.substring(0, 1) else ""
            // A leading minus is a sign, not an operator, so only a "+" or "-" after it triggers
            // an evaluation: "-5" then "+" gives "-5+", while "-5-3" evaluates first.
            if (first == "-") {
                val minus = amount.substring(1, amount.length)
                if (minus.contains("-") || minus.contains("+")) {
                    calculateAmount()
                }
            } else {
                if (amount.contains("-") || amount.contains("+")) {
                    calculateAmount()
                }
            }
            val result = tv_amount.text.toString()
            tv_amount.text = ("${result}+")
        }
        tv_finish.text = ("=")
        context.isFirstInput = false
    }

    private fun onMinusClick(context: AddBillActivity,view : View){
        val amount = tv_amount.text.toString()
        // Mirror of onPlusClick: a trailing "+" is swapped for "-", a trailing "-" is kept, and a
        // pending operation is evaluated first, e.g. "5+2" then "-" gives "7.00-".
        val s = amount.substring(amount.length - 1, amount.length)
        if (s == "+") {
            val substring = amount.substring(0,amount.length -1)
            tv_amount.text = (substring + "-")
        } else if (s != "-") {
            val first = if(amount.isNotEmpty()) amount.substring(0, 1) else ""
            if (first == "-") {
                val minus = amount.substring(1, amount.length)
                if (minus.contains("-") || minus.contains("+")) {
                    calculateAmount()
                }
            } else {
                if (amount.contains("-") || amount.contains("+")) {
                    calculateAmount()
                }
            }
            val result = tv_amount.text.toString()
            tv_amount.text = ("${result}-")
        }
        // The finish key shows "=" while an operation may be pending. onBackspaceClick restores
        // the finish label.
        tv_finish.text = ("=")
        context.isFirstInput = false
    }

    companion object {
        /**
         * The companion has no instance, so each helper takes the activity whose scroll view it
         * moves. fullScroll(FOCUS_DOWN) jumps to the bottom of the content.
         */
        private fun scrollToBottom(context: AddBillActivity) {
            context.scroll.fullScroll(View.FOCUS_DOWN)
        }

        /**
         * scrollBy is relative, unlike the scrollTo in the expense listener: it moves half the
         * screen height further from the current position, e.g. 960 px more when screenHeight is
         * 1920.
         */
        private fun scrollHalfScreenDelayed(context: AddBillActivity) {
            context.scroll.scrollBy(0, context.screenHeight / 2)
        }

        /**
         * Same relative half-screen move; initView calls it 300 ms after the layout pass for its
         * category.
         */
        private fun scrollHalfScreenAfterExpend(context: AddBillActivity) {
            context.scroll.scrollBy(0, context.screenHeight / 2)
        }

        private fun scrollHalfScreenAfterTravel(context: AddBillActivity) {
            context.scroll.scrollBy(0, context.screenHeight / 2)
        }

        private fun scrollHalfScreenAfterSmoke(context: AddBillActivity) {
            context.scroll.scrollBy(0, context.screenHeight / 2)
        }
    }

}
