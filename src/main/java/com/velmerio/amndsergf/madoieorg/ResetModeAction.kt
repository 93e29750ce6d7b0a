/*
 * Returns the fragment to mode 0. All three map tool views are deselected, and measure points and
 * map overlays are cleared. The compass and drawing are both turned off.
 */
package com.velmerio.amndsergf.madoieorg

import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.weldetec.booking.zhehang.R

class ResetModeAction(private val diaryFragment: DiaryFragment) {
    fun resetMode() {
        diaryFragment.setMode(0)
        diaryFragment.requireView().findViewById<AppCompatTextView>(R.id.tv_map_cmj).isSelected = false
        diaryFragment.requireView().findViewById<TextView>(R.id.tv_map_ccd).isSelected = false
        diaryFragment.requireView().findViewById<TextView>(R.id.tv_map_lk).isSelected = false
        diaryFragment.measurePoints.clear()
        diaryFragment.baiduMap?.clear()
        diaryFragment.setCompassEnabled(false)
        // Drawing is off here, unlike the area and distance actions, so map taps no longer add
        // measure points.
        diaryFragment.setDrawEnabled(false)
    }
}
