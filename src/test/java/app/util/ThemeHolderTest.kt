/*
 * Checks that the theme property gives R.style.AppTheme when nothing is stored. It also checks
 * that the property reads an int under "theme" from the SharedPreferences file named
 * MMKV.DEFAULT_ID on each access, since a later write is seen at once.
 */
package app.util

import android.content.Context
import com.tencent.mmkv.MMKV
import com.weldetec.booking.zhehang.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ThemeHolderTest {

    @Test
    fun themeIsTheStoredValueElseAppTheme() {
        assertEquals(R.style.AppTheme, theme)
        RuntimeEnvironment.getApplication()
            .getSharedPreferences(MMKV.DEFAULT_ID, Context.MODE_PRIVATE)
            .edit().putInt("theme", android.R.style.Theme_Black).commit()
        assertEquals(android.R.style.Theme_Black, theme)
    }
}
