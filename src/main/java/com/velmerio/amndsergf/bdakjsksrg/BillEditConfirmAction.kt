/*
 * Handles the confirm press on AddBillActivity, acting as a no-argument callback that reads the
 * amount, date, category and remarks straight from the activity and its views. After the amount
 * passes validation, the list of month-keyed DailyBill entries cached in DataCache under
 * "billInfoList" is changed in place and then put back under the same key. In append mode it finds
 * or creates the entry for the bill's month and hands that entry's DailyBillBean to
 * activity.saveBill. In edit mode it first locates the record by month, day id and record id. It
 * then either rewrites the record with adjusted totals, or removes it and hands the new month's
 * bean to saveBill. Edit mode ends by returning a BillRecord to the caller with result code 100.
 */
package com.velmerio.amndsergf.bdakjsksrg

import android.widget.TextView
import app.map.location.ToastUtil
import app.data.local.storage.cache.DataCache
import com.weldetec.booking.zhehang.R
import com.velmerio.amndsergf.bdakjsksrg.damnsgr.BillRecord
import com.velmerio.amndsergf.bdakjsksrg.damnsgr.DailyBill
import com.velmerio.amndsergf.bdakjsksrg.damnsgr.DailyBillBean
import com.velmerio.amndsergf.bdakjsksrg.vakdjesmrg.RemarksEditText
import com.umeng.analytics.MobclickAgent
import java.math.BigDecimal

/**
 * Implements () -> Unit so the action can be passed anywhere a plain callback is taken; invoke
 * only forwards to onConfirm, where all the work happens.
 */
class BillEditConfirmAction(private val activity: AddBillActivity) : () -> Unit {
    override fun invoke() {
        onConfirm()
    }
    
    /**
     * 处理编辑账单确认逻辑
     * 检查金额，新增或修改账单数据并保存
     */
    fun onConfirm() {
        // While the finish button reads "=", a press only evaluates the pending input through
        // calculateAmount and relabels the button, so saving always takes a second press.
        if (activity.findViewById<TextView>(R.id.tv_finish).text == "=") {
            activity.calculateAmount()
            activity.findViewById<TextView>(R.id.tv_finish).text = "完成"
        } else {
            // The analytics event is logged on every save attempt, in both append and edit mode,
            // before the amount is checked.
            MobclickAgent.onEvent(activity, "appendBill")
            // The amount is compared as exact text, so it is rejected here only when it reads
            // exactly one of these four forms; this rejection and the minus-sign rejection below
            // show the same toast.
            if (activity.findViewById<TextView>(R.id.tv_amount).text != "0" && activity.findViewById<TextView>(R.id.tv_amount).text != "0.0" && activity.findViewById<TextView>(
                    R.id.tv_amount
                ).text != "0.00" && activity.findViewById<TextView>(R.id.tv_amount).text != "0."
            ) {
                // Any minus sign anywhere in the text rejects the amount, for example "-5".
                if (!activity.findViewById<TextView>(R.id.tv_amount).text.contains("-")) {
                    // This is null when nothing has been cached yet; append mode then starts an
                    // empty list, while edit mode does nothing.
                    var billInfoList: MutableList<DailyBill>? =
                        DataCache.getInstance().get("billInfoList")
                    // The first seven characters of billDate form the month key compared with
                    // DailyBill.date. This throws if billDate is null or shorter than seven
                    // characters.
                    val currentMonth = activity.billDate!!.substring(0, 7)
                    // After the month scan this holds the bean of the last entry whose date
                    // matched, or null if none matched.
                    var dailyBill: DailyBillBean? = null
                    // Any value of isAppend other than 1 takes the edit path.
                    if (activity.isAppend == 1) {
                        if (billInfoList == null) {
                            billInfoList = ArrayList()
                        }
                        // The loop passes every entry whose date equals currentMonth to saveBill,
                        // not just the first. The !! throws if such an entry has no
                        // jzHomeBillBean.
                        for (bill in billInfoList) {
                            if (bill.date == currentMonth) {
                                dailyBill = bill.jzHomeBillBean
                                activity.saveBill(dailyBill!!)
                            }
                        }
                        // When no entry exists for the month, the code creates a new DailyBill
                        // with a fresh bean, passes the bean to saveBill and then attaches it to
                        // the new entry.
                        if (dailyBill == null) {
                            val newBill = DailyBill()
                            newBill.date = currentMonth
                            dailyBill = DailyBillBean()
                            activity.saveBill(dailyBill)
                            newBill.jzHomeBillBean = dailyBill
                            if (billInfoList.size > 0) {
                                // 插入到第一个早于当前月份的位置之前
                                var j: Int = 0
                                var needInsert = false
                                // j counts the entries passed before isMonthBefore(currentMonth,
                                // date) first returns true. For example, with three entries and
                                // the first true result at index 1, j is 1, so the new month is
                                // inserted at index 1 and the old entries at 1 and 2 shift down;
                                // with no true result it is appended at the end.
                                for (i in billInfoList.indices) {
                                    val date: String = billInfoList[i].date
                                    if (activity.isMonthBefore(currentMonth, date)) {
                                        needInsert = true
                                        break
                                    }
                                    j++
                                }
                                if (needInsert) {
                                    billInfoList.add(j, newBill)
                                } else {
                                    billInfoList.add(newBill)
                                }
                            } else {
                                billInfoList.add(newBill)
                            }
                        }
                        // The list is put back even when the month already existed, because the
                        // matching entry was changed in place.
                        DataCache.getInstance().put("billInfoList", billInfoList)
                        // Append mode closes the screen without setting a result.
                        activity.finish()
                    } else {
                        // When nothing is cached, the edit path neither saves, shows a toast nor
                        // closes the screen.
                        if (billInfoList != null) {
                            // hasUpdated becomes true only when the record's date changed and the
                            // record was removed from its old day; flag turns false once the first
                            // matching record is handled.
                            var hasUpdated = false
                            var flag = true
                            // The same cache key is read again; the null check below guards this
                            // second read.
                            billInfoList = DataCache.getInstance().get("billInfoList")
                            if (billInfoList != null) {
                                for (billInfo in billInfoList) {
                                    // The month entry is matched against activity.chooseMonth
                                    // rather than currentMonth. flag turns false after the first
                                    // matching bill, which stops all the loops.
                                    if (activity.chooseMonth.equals(billInfo.date) && flag) {
                                        // A matching month is assumed to have a bean and a detail
                                        // list; the !! throws if either one is null.
                                        val jzHomeBillBean = billInfo.jzHomeBillBean!!
                                        val detailList: MutableList<DailyBillBean.DailyBillDetail> =
                                            jzHomeBillBean.dailyBillDetailList!!
                                        for (detailBean in detailList) {
                                            // detailBean.id identifies the day within the month,
                                            // and dailyBillId must match it; billId must then
                                            // match a single record inside that day.
                                            if (detailBean.id == activity.dailyBillId && flag) {
                                                val userAccountBooks: MutableList<DailyBillBean.DailyBillDetail.UserAccountBook> =
                                                    detailBean.userAccountBooks!!
                                                for (userAccountBooksBean in userAccountBooks) {
                                                    if (userAccountBooksBean.id == activity.billId && flag) {
                                                        // The comparison is exact and case-sensitive. When
                                                        // originalDate equals billDate the record is
                                                        // rewritten where it is; any difference takes the
                                                        // remove-and-move branch.
                                                        if (activity.originalDate.equals(
                                                                activity.billDate,
                                                                ignoreCase = false
                                                            )
                                                        ) {
                                                            // Parsing through BigDecimal normalizes the text and
                                                            // throws NumberFormatException if tv_amount does not
                                                            // hold a plain number.
                                                            val billAmount: String = BigDecimal(
                                                                activity.findViewById<TextView>(
                                                                    R.id.tv_amount
                                                                ).text.toString()
                                                            ).toString()
                                                            // A billTypeName of exactly "收入" adjusts the income
                                                            // fields, and any other value adjusts the
                                                            // expenditure fields. Each total swaps the old
                                                            // amount for the new one: a day income of "100" with
                                                            // an old record of "30" and a new amount of "45"
                                                            // becomes 100 - 30 + 45 = 115, and the month total
                                                            // shifts by the same 15.
                                                            if (userAccountBooksBean.billTypeName == "收入") {
                                                                detailBean.incomeAmount =
                                                                    BigDecimal(
                                                                        detailBean.incomeAmount
                                                                    ).subtract(
                                                                        BigDecimal(
                                                                            userAccountBooksBean.billAmount
                                                                        )
                                                                    )
                                                                        .add(
                                                                            BigDecimal(
                                                                                billAmount
                                                                            )
                                                                        )
                                                                        .toString()
                                                                jzHomeBillBean.totalIncomeAmount =
                                                                    BigDecimal(
                                                                        jzHomeBillBean.totalIncomeAmount
                                                                    ).subtract(
                                                                        BigDecimal(
                                                                            userAccountBooksBean.billAmount
                                                                        )
                                                                    )
                                                                        .add(
                                                                            BigDecimal(
                                                                                billAmount
                                                                            )
                                                                        )
                                                                        .toString()
                                                            } else {
                                                                // Uses the same old-for-new swap as the income
                                                                // branch, applied to the day and month expenditure
                                                                // totals.
                                                                detailBean.expenditureAmount =
                                                                    BigDecimal(
                                                                        detailBean.expenditureAmount
                                                                    ).subtract(
                                                                        BigDecimal(
                                                                            userAccountBooksBean.billAmount
                                                                        )
                                                                    )
                                                                        .add(
                                                                            BigDecimal(
                                                                                billAmount
                                                                            )
                                                                        )
                                                                        .toString()
                                                                jzHomeBillBean.totalExpenditureAmount =
                                                                    BigDecimal(
                                                                        jzHomeBillBean.totalExpenditureAmount
                                                                    ).subtract(
                                                                        BigDecimal(
                                                                            userAccountBooksBean.billAmount
                                                                        )
                                                                    )
                                                                        .add(
                                                                            BigDecimal(
                                                                                billAmount
                                                                            )
                                                                        )
                                                                        .toString()
                                                            }
                                                            // The record's fields are overwritten from the
                                                            // current inputs. The cast on billDate throws if it
                                                            // is null, although the substring taken earlier
                                                            // would already have thrown.
                                                            userAccountBooksBean.billAmount =
                                                                BigDecimal(
                                                                    activity.findViewById<TextView>(
                                                                        R.id.tv_amount
                                                                    ).text.toString()
                                                                ).toString()
                                                            userAccountBooksBean.billDate =
                                                                activity.billDate as String
                                                            userAccountBooksBean.billName =
                                                                activity.categoryName.toString()
                                                            userAccountBooksBean.billType =
                                                                activity.billType
                                                            userAccountBooksBean.remarks =
                                                                activity.findViewById<RemarksEditText>(
                                                                    R.id.et_remarks
                                                                ).text.toString()
                                                        } else {
                                                            // Only the old amount is subtracted here, because
                                                            // the record leaves this day. The new amount reaches
                                                            // the totals of the new month through saveBill
                                                            // further down.
                                                            if (userAccountBooksBean.billTypeName == "收入") {
                                                                detailBean.incomeAmount =
                                                                    BigDecimal(
                                                                        detailBean.incomeAmount
                                                                    ).subtract(
                                                                        BigDecimal(
                                                                            userAccountBooksBean.billAmount
                                                                        )
                                                                    ).toString()
                                                                jzHomeBillBean.totalIncomeAmount =
                                                                    BigDecimal(
                                                                        jzHomeBillBean.totalIncomeAmount
                                                                    ).subtract(
                                                                        BigDecimal(
                                                                            userAccountBooksBean.billAmount
                                                                        )
                                                                    ).toString()
                                                            } else {
                                                                detailBean.expenditureAmount =
                                                                    BigDecimal(
                                                                        detailBean.expenditureAmount
                                                                    ).subtract(
                                                                        BigDecimal(
                                                                            userAccountBooksBean.billAmount
                                                                        )
                                                                    ).toString()
                                                                jzHomeBillBean.totalExpenditureAmount =
                                                                    BigDecimal(
                                                                        jzHomeBillBean.totalExpenditureAmount
                                                                    ).subtract(
                                                                        BigDecimal(
                                                                            userAccountBooksBean.billAmount
                                                                        )
                                                                    ).toString()
                                                            }
                                                            // Removing the last record of a day also removes the
                                                            // day. For example, a day holding one record ends
                                                            // with an empty userAccountBooks list, so detailBean
                                                            // is dropped from detailList.
                                                            userAccountBooks.remove(
                                                                userAccountBooksBean
                                                            )
                                                            if (userAccountBooks.size == 0) {
                                                                detailList.remove(detailBean)
                                                            }
                                                            // Setting hasUpdated makes the code below look up or
                                                            // create the entry for currentMonth and pass it to
                                                            // saveBill.
                                                            flag = false
                                                            hasUpdated = true
                                                        }
                                                        // Both branches stop at the first matching record.
                                                        // The break right after a possible removal keeps the
                                                        // for-each loop from advancing over a list that was
                                                        // just modified.
                                                        flag = false
                                                        break
                                                    }
                                                }
                                                // After a move, the day loop also stops at once,
                                                // since detailList may have just lost detailBean.
                                                if (hasUpdated) {
                                                    flag = false
                                                    break
                                                }
                                            }
                                        }
                                        // A false flag ends the month loop as well, so at most one
                                        // record is ever edited.
                                        if (!flag) {
                                            break
                                        }
                                    }
                                }
                                // A same-date edit skips this block, because its record was
                                // already rewritten in place.
                                var dailyBill: DailyBillBean? = null
                                if (hasUpdated) {
                                    // This repeats the append-mode lookup: each entry for
                                    // currentMonth is passed to saveBill, and if none exists a new
                                    // entry is created and inserted.
                                    for (bill in billInfoList) {
                                        if (bill.date == currentMonth) {
                                            dailyBill = bill.jzHomeBillBean
                                            activity.saveBill(dailyBill!!)
                                        }
                                    }
                                    if (dailyBill == null) {
                                        val newBill = DailyBill()
                                        newBill.date = currentMonth
                                        dailyBill = DailyBillBean()
                                        activity.saveBill(dailyBill)
                                        newBill.jzHomeBillBean = dailyBill
                                        if (billInfoList.size > 0) {
                                            // 插入到第一个早于当前月份的位置之前
                                            var needInsert = false
                                            var j = 0
                                            // This scans for the insertion index the same way as
                                            // append mode, using an iterator instead of indices. j
                                            // ends at the first entry for which isMonthBefore
                                            // returns true, or the new entry goes at the end.
                                            val iterator: MutableIterator<DailyBill> =
                                                billInfoList.iterator()
                                            while (iterator.hasNext()) {
                                                val date: String = iterator.next().date
                                                if (activity.isMonthBefore(currentMonth, date)) {
                                                    needInsert = true
                                                    break
                                                }
                                                j++
                                            }
                                            if (needInsert) {
                                                billInfoList.add(j, newBill)
                                            } else {
                                                billInfoList.add(newBill)
                                            }
                                        } else {
                                            billInfoList.add(newBill)
                                        }
                                    }
                                }
                                // The first month entry whose detail list is empty is removed, for
                                // example the old month after a move emptied its only day. The
                                // break stops iteration right after the removal, so at most one
                                // entry is removed per confirm, and entries with a null detail
                                // list are kept.
                                for (billInfo in billInfoList) {
                                    val billBean = billInfo.jzHomeBillBean!!
                                    val dailyBillDetailList = billBean.dailyBillDetailList
                                    if (dailyBillDetailList != null) {
                                        if (dailyBillDetailList.size <= 0) {
                                            billInfoList.remove(billInfo)
                                            break
                                        }
                                    }
                                }
                                DataCache.getInstance().put("billInfoList", billInfoList)
                                // The returned BillRecord is built from the current inputs, not
                                // from the cached record, and its amount is parsed from tv_amount
                                // again.
                                val bill = BillRecord()
                                bill.billAmount =
                                    BigDecimal(
                                        activity.findViewById<TextView>(R.id.tv_amount).text.toString()
                                    )
                                bill.billDate = activity.billDate
                                bill.billName = activity.categoryName
                                bill.billType = activity.billType
                                bill.remarks =
                                    activity.findViewById<RemarksEditText>(R.id.et_remarks).text.toString()
                                bill.id = activity.billId
                                ToastUtil.show("修改成功")
                                activity.intent.putExtra("singleBillBean", bill)
                                // The edited record is returned under the extra "singleBillBean"
                                // with result code 100.
                                activity.setResult(100, activity.intent)
                                activity.finish()
                            }
                        }
                    }
                } else {
                    // Shown when the amount contains a minus sign.
                    ToastUtil.show("输入金额必须大于0~")
                }
            } else {
                // Shown when the amount reads as one of the four zero forms.
                ToastUtil.show("输入金额必须大于0~")
            }
        }
    }
}
