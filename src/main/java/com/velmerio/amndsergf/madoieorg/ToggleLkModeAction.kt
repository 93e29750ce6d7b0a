/*
 * Toggles the fragment's mode 3 using the tv_map_lk view's selected state as the flag. When that
 * view is selected, the action runs the same steps as the reset action. Otherwise it selects only
 * that view, clears points and overlays, turns the compass on and leaves drawing off.
 */
package com.velmerio.amndsergf.madoieorg

import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.weldetec.booking.zhehang.R

class ToggleLkModeAction(private val diaryFragment: DiaryFragment) {
    fun toggleLkMode() {
        // The view's selected state is the only record of whether this mode is on, so the first
        // branch must deselect the view.
        if (diaryFragment.requireView().findViewById<TextView>(R.id.tv_map_lk).isSelected) {
            diaryFragment.setMode(0)
            diaryFragment.requireView().findViewById<AppCompatTextView>(R.id.tv_map_cmj).isSelected = false
            diaryFragment.requireView().findViewById<TextView>(R.id.tv_map_ccd).isSelected = false
            diaryFragment.requireView().findViewById<TextView>(R.id.tv_map_lk).isSelected = false
            diaryFragment.measurePoints.clear()
            diaryFragment.baiduMap?.clear()
            diaryFragment.setCompassEnabled(false)
            diaryFragment.setDrawEnabled(false)
        } else {
            // Entering this mode from area or distance mode also discards any points measured
            // there.
            diaryFragment.setMode(3)
            diaryFragment.requireView().findViewById<AppCompatTextView>(R.id.tv_map_cmj).isSelected = false
            diaryFragment.requireView().findViewById<TextView>(R.id.tv_map_ccd).isSelected = false
            diaryFragment.requireView().findViewById<TextView>(R.id.tv_map_lk).isSelected = true
            diaryFragment.measurePoints.clear()
            diaryFragment.baiduMap?.clear()
            // This is the only action shown that turns the compass on; every other mode switch
            // turns it off.
            diaryFragment.setCompassEnabled(true)
            diaryFragment.setDrawEnabled(false)
        }
    }
}
