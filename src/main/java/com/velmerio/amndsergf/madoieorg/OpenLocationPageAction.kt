/*
 * Starts NaviActivity with the current location, city and address as extras, passing them on
 * without checking them for null, unlike NaviStartAction.
 */
package com.velmerio.amndsergf.madoieorg

import org.jetbrains.anko.startActivity

class OpenLocationPageAction(private val diaryFragment: DiaryFragment) {
    fun openLocationPage() {
        val pairs = arrayOf(
            "currentLocation" to diaryFragment.currentLocation,
            "city" to diaryFragment.city,
            "addrStr" to diaryFragment.addrStr
        )
        diaryFragment.requireActivity().startActivity<NaviActivity>(*pairs)
    }
}
