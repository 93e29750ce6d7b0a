/*
 * Puts the fragment into mode 1 with only the tv_map_cmj view selected, then shows a hint. Earlier
 * measure points and every map overlay are cleared, the compass is turned off and drawing is
 * turned on.
 */
package com.velmerio.amndsergf.madoieorg

import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import app.map.location.ToastUtil
import com.weldetec.booking.zhehang.R

class AreaModeAction(private val diaryFragment: DiaryFragment) {
    fun startAreaMode() {
        diaryFragment.setMode(1)
        diaryFragment.requireView().findViewById<AppCompatTextView>(R.id.tv_map_cmj).isSelected = true
        diaryFragment.requireView().findViewById<TextView>(R.id.tv_map_ccd).isSelected = false
        diaryFragment.requireView().findViewById<TextView>(R.id.tv_map_lk).isSelected = false
        // The point list is emptied before drawing is enabled, so each new area starts with no
        // points from any earlier mode.
        diaryFragment.measurePoints.clear()
        diaryFragment.baiduMap?.clear()
        diaryFragment.setCompassEnabled(false)
        diaryFragment.setDrawEnabled(true)
        ToastUtil.showHint("测面积开启")
    }
}
