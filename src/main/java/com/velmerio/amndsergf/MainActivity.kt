/*
 * Runs a bottom navigation bar of four tabs, each backed by a fragment placed in the R.id.contents
 * container. The Diary tab is added and marked selected at setup. The other fragments are created
 * only on the first tap of their tab; after that they are just hidden and shown, so each keeps its
 * views and state while off screen. Every tab handler follows the same order: return early if its
 * tab is already selected, hide all created fragments, reset every tab to its unselected look, log
 * an analytics event, add or show its own fragment, mark its tab, then commit. The selected flag
 * on the tab layouts is the only record of the current tab, and two back presses within two
 * seconds close the activity.
 */
package com.velmerio.amndsergf

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.FragmentTransaction

import com.gyf.immersionbar.ImmersionBar
import com.weldetec.booking.zhehang.R
import com.weldetec.booking.zhehang.ui.splash.SplashActivity
import com.velmerio.amndsergf.asbdsjrgsg.BaseActivity
import com.velmerio.amndsergf.madoieorg.DiaryFragment
import com.umeng.analytics.MobclickAgent

import app.wardrobe.core.module.AlarmFragment
import app.ui.bill.month.HomeFragment
import feature.bottomnav.pages.discover.DiscoverFragment

class MainActivity : BaseActivity() {
    private val mainHandler: Handler = Handler()
    
    // Fragment相关
    var diaryFragment: DiaryFragment? = null
    /**
     * Stays null until the Home tab is first tapped; hideFragments and the click handlers check
     * for null before using it.
     */
    var homeFragment: HomeFragment? = null
    var discoverFragment: DiscoverFragment? = null
    var alarmFragment: AlarmFragment? = null
    
    // 返回键退出
    var lastBackPressTime: Long = 0
    /**
     * Gap in milliseconds within which a second back press finishes the activity; onBackPressed
     * compares it with a strict greater-than.
     */
    private val BACK_PRESS_INTERVAL = 2000

    /**
     * This layout must hold the contents container and the ll_, tv_ and iv_ views for tabs one,
     * two, three and five, since every tab method looks them up by id.
     */
    override fun getLayoutId(): Int = R.layout.fjgjgf

    override fun initViews() {
    }

    override fun setupViews(savedInstanceState: Bundle?) {
        // When the activity is recreated with saved state, the splash screen starts in a fresh
        // task; together these two flags clear every activity in the current task, this one
        // included.
        if (savedInstanceState != null) {
            // 从开屏页重新启动
            val intent = Intent(this, SplashActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
        }
        
        val startTime: Long = System.currentTimeMillis()
        
        // 初始化Diary Fragment作为默认Fragment
        if (diaryFragment == null) {
            // Created here because initDefaultTab dereferences diaryFragment with !! and needs a
            // fragment to add.
            diaryFragment = DiaryFragment()
        }
        
        // 初始化默认Tab（显示Diary Fragment）
        initDefaultTab()
        
        // 设置Tab点击监听
        findViewById<LinearLayout>(R.id.ll_one).setOnClickListener { v: View -> onDiaryTabClick(v) }
        // Each listener ignores its View argument; the handlers decide what to do only from the
        // selected state of the tab layouts.
        findViewById<LinearLayout>(R.id.ll_two).setOnClickListener { v: View -> onHomeTabClick(v) }
        findViewById<LinearLayout>(R.id.ll_three).setOnClickListener { v: View -> onDiscoverTabClick(v) }
        findViewById<LinearLayout>(R.id.ll_five).setOnClickListener { v: View -> onAlarmTabClick(v) }
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
    
    override fun onDestroy() {
        super.onDestroy()
    }
    
    /**
     * 初始化默认Tab - 显示Diary tab
     */
    fun initDefaultTab() {
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .init()
        // The Diary fragment is added without a hide step, because no other fragment field has
        // been set yet at this point.
        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(R.id.contents, diaryFragment!!)
        transaction.commit()
        
        // 更新Tab状态为 Diary
        val selectedColor: Int = resources.getColor(R.color.white)
        findViewById<TextView>(R.id.tv_one).setTextColor(selectedColor)
        findViewById<ImageView>(R.id.iv_one).setImageResource(R.mipmap.ic_ck_bottom_nav_2_sel)
        // Marking ll_one selected here is what makes a later tap on Diary return early in
        // onDiaryTabClick.
        findViewById<LinearLayout>(R.id.ll_one).setSelected(true)
    }
    
    /**
     * Diary Tab点击事件
     */
    private fun onDiaryTabClick(view: View?) {
        // 如果已经选中，不需要重复切换
        if (findViewById<LinearLayout>(R.id.ll_one).isSelected()) {
            return
        }
        
        val transaction = supportFragmentManager.beginTransaction()
        // This also hides the fragment about to be shown; its show call comes later in the same
        // transaction and runs after the hide, so it ends up visible.
        hideFragments(transaction)
        resetTabStates()
        
        // 记录 Diary tab 点击事件
        MobclickAgent.onEvent(this, "diary")
        
        // 设置状态栏深色图标
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .init()
        
        // 显示或创建 Diary Fragment
        if (diaryFragment == null) {
            diaryFragment = DiaryFragment()
            transaction.add(R.id.contents, diaryFragment!!)
        } else {
            transaction.show(diaryFragment!!)
        }
        
        // 选中 Diary Tab
        val selectedColor: Int = resources.getColor(R.color.white)
        findViewById<TextView>(R.id.tv_one).setTextColor(selectedColor)
        findViewById<ImageView>(R.id.iv_one).setImageResource(R.mipmap.ic_ck_bottom_nav_2_sel)
        findViewById<LinearLayout>(R.id.ll_one).setSelected(true)
        
        // The commit comes last so the hides and the show or add apply together; the tab look
        // changes at once, since those are direct view calls.
        transaction.commit()
    }
    
    /**
     * Home Tab点击事件
     */
    private fun onHomeTabClick(view: View?) {
        // 如果已经选中，不需要重复切换
        if (findViewById<LinearLayout>(R.id.ll_two).isSelected()) {
            return
        }
        
        val transaction = supportFragmentManager.beginTransaction()
        hideFragments(transaction)
        resetTabStates()
        
        // 记录 Home tab 点击事件
        MobclickAgent.onEvent(this, "home")
        
        // 设置状态栏深色图标
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .init()
        
        // 显示或创建 Home Fragment
        if (homeFragment == null) {
            // Created on the first visit only; later visits reuse this instance through show, so
            // its state survives tab switches.
            homeFragment = HomeFragment()
            transaction.add(R.id.contents, homeFragment!!)
        } else {
            transaction.show(homeFragment!!)
        }
        
        // 选中 Home Tab
        val selectedColor: Int = resources.getColor(R.color.white)
        findViewById<TextView>(R.id.tv_two).setTextColor(selectedColor)
        // Tab two uses the nav_1 icons while tab one uses nav_2; resetTabStates pairs them the
        // same way, so a change here must be mirrored there.
        findViewById<ImageView>(R.id.iv_two).setImageResource(R.mipmap.ic_ck_bottom_nav_1_sel)
        findViewById<LinearLayout>(R.id.ll_two).setSelected(true)
        
        transaction.commit()
    }
    
    /**
     * Discover Tab点击事件
     */
    private fun onDiscoverTabClick(view: View?) {
        // 如果已经选中，不需要重复切换
        if (findViewById<LinearLayout>(R.id.ll_three).isSelected()) {
            return
        }
        
        val transaction = supportFragmentManager.beginTransaction()
        hideFragments(transaction)
        resetTabStates()
        
        // 记录 Discover tab 点击事件
        MobclickAgent.onEvent(this, "discover")
        
        // 设置状态栏深色图标
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .init()
        
        // 显示或创建 Discover Fragment
        if (discoverFragment == null) {
            discoverFragment = DiscoverFragment()
            transaction.add(R.id.contents, discoverFragment!!)
        } else {
            transaction.show(discoverFragment!!)
        }
        
        // 选中 Discover Tab
        val selectedColor: Int = resources.getColor(R.color.white)
        findViewById<TextView>(R.id.tv_three).setTextColor(selectedColor)
        findViewById<ImageView>(R.id.iv_three).setImageResource(R.mipmap.ic_ck_bottom_nav_3_sel)
        // Tab three pairs with the nav_3 icons, both here and in resetTabStates.
        findViewById<LinearLayout>(R.id.ll_three).setSelected(true)
        
        transaction.commit()
    }
    
    /**
     * Alarm Tab点击事件
     */
    private fun onAlarmTabClick(view: View?) {
        // 如果已经选中，不需要重复切换
        if (findViewById<LinearLayout>(R.id.ll_five).isSelected()) {
            return
        }
        
        val transaction = supportFragmentManager.beginTransaction()
        hideFragments(transaction)
        resetTabStates()
        
        // 记录 Alarm tab 点击事件
        MobclickAgent.onEvent(this, "alarm")
        
        // 设置状态栏深色图标
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .init()
        
        // 显示或创建 Alarm Fragment
        if (alarmFragment == null) {
            alarmFragment = AlarmFragment()
            // Added to the same contents container as the other tabs, so the hide calls in
            // hideFragments are what keep only one fragment visible.
            transaction.add(R.id.contents, alarmFragment!!)
        } else {
            transaction.show(alarmFragment!!)
        }
        
        // 选中 Alarm Tab
        val selectedColor: Int = resources.getColor(R.color.white)
        findViewById<TextView>(R.id.tv_five).setTextColor(selectedColor)
        findViewById<ImageView>(R.id.iv_five).setImageResource(R.mipmap.ic_ck_bottom_nav_5_sel)
        // Tab five uses the nav_5 icons; there is no tab four in this layout's ids.
        findViewById<LinearLayout>(R.id.ll_five).setSelected(true)
        
        transaction.commit()
    }
    
    /**
     * 重置Tab状态（取消所有Tab的选中状态）
     */
    fun resetTabStates() {
        // Every tab is cleared so that only the one the caller marks afterwards stays selected.
        // Without this, an old tab would keep its selected flag, and a later tap on it would
        // return early without switching.
        findViewById<LinearLayout>(R.id.ll_one).setSelected(false)
        findViewById<LinearLayout>(R.id.ll_two).setSelected(false)
        findViewById<LinearLayout>(R.id.ll_three).setSelected(false)
        findViewById<LinearLayout>(R.id.ll_five).setSelected(false)
        
        // 重置文字颜色
        val unselectedColor: Int = resources.getColor(R.color.text)
        // R.color.text is the unselected colour; the click handlers set R.color.white on the
        // chosen tab.
        findViewById<TextView>(R.id.tv_one).setTextColor(unselectedColor)
        findViewById<TextView>(R.id.tv_two).setTextColor(unselectedColor)
        findViewById<TextView>(R.id.tv_three).setTextColor(unselectedColor)
        findViewById<TextView>(R.id.tv_five).setTextColor(unselectedColor)
        
        // 重置图标
        findViewById<ImageView>(R.id.iv_one).setImageResource(R.mipmap.ic_ck_bottom_nav_2_nor)
        findViewById<ImageView>(R.id.iv_two).setImageResource(R.mipmap.ic_ck_bottom_nav_1_nor)
        findViewById<ImageView>(R.id.iv_three).setImageResource(R.mipmap.ic_ck_bottom_nav_3_nor)
        findViewById<ImageView>(R.id.iv_five).setImageResource(R.mipmap.ic_ck_bottom_nav_5_nor)
    }
    
    /**
     * 隐藏所有Fragment
     */
    fun hideFragments(transaction: FragmentTransaction) {
        // Only fragments already created are hidden; tabs never visited stay null and take no part
        // in the transaction. No commit happens here, because the caller commits after adding its
        // own show or add.
        if (diaryFragment != null) {
            transaction.hide(diaryFragment!!)
        }
        if (homeFragment != null) {
            transaction.hide(homeFragment!!)
        }
        if (discoverFragment != null) {
            transaction.hide(discoverFragment!!)
        }
        if (alarmFragment != null) {
            transaction.hide(alarmFragment!!)
        }
    }

    /**
     * 处理返回键 - 两秒内连续点击两次退出程序
     */
    override fun onBackPressed() {
        val currentTime: Long = System.currentTimeMillis()
        // The field starts at 0, so the first press shows the toast and records the time. For
        // example, a press at 10000 ms and another at 11500 ms differ by 1500, which is not above
        // 2000, so the second press finishes the activity. A gap of exactly 2000 also finishes it.
        if (currentTime - lastBackPressTime > BACK_PRESS_INTERVAL) {
            Toast.makeText(this, "请再按一次退出程序", Toast.LENGTH_SHORT).show()
            lastBackPressTime = currentTime
        } else {
            finish()
        }
    }

}
