/*
 * Puts the fragment into mode 2 with only the tv_map_ccd view selected, then shows a hint. Earlier
 * measure points and map overlays are cleared, the compass is turned off and drawing is turned on.
 */
package com.velmerio.amndsergf.madoieorg

import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import app.map.location.ToastUtil
import com.weldetec.booking.zhehang.R

class DistanceModeAction(private val diaryFragment: DiaryFragment) {
    fun startDistanceMode() {
        diaryFragment.setMode(2)
        diaryFragment.requireView().findViewById<AppCompatTextView>(R.id.tv_map_cmj).isSelected = false
        diaryFragment.requireView().findViewById<TextView>(R.id.tv_map_ccd).isSelected = true
        diaryFragment.requireView().findViewById<TextView>(R.id.tv_map_lk).isSelected = false
        // The steps match the area mode step for step, so the two actions differ only in the mode
        // value, the selected view and the hint text.
        diaryFragment.measurePoints.clear()
        diaryFragment.baiduMap?.clear()
        diaryFragment.setCompassEnabled(false)
        diaryFragment.setDrawEnabled(true)
        ToastUtil.showHint("测长度开启")
    }
}
