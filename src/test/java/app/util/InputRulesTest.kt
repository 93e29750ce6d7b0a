/*
 * Checks three input helpers against fixed examples: the mobile-number rule, phone masking, and
 * recognising the server's sign-in-required answer.
 */
package app.util

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InputRulesTest {

    @Test
    fun mobileNumberIsElevenDigitsStartingWith13To19() {
        assertTrue(isMobileNumber("13800000000"))
        assertTrue(isMobileNumber("19912345678"))
        // 12800000000 fails only because its second digit is 2, outside 3 to 9. The next two fail
        // on length alone, with ten and twelve digits.
        assertFalse(isMobileNumber("12800000000"))
        assertFalse(isMobileNumber("1380000000"))
        assertFalse(isMobileNumber("138000000001"))
        assertFalse(isMobileNumber("1380000000a"))
        assertFalse(isMobileNumber(null))
    }

    @Test
    fun maskPhoneHidesTheMiddleFourAndGivesEmptyForShortInput() {
        // Masking keeps the first three and last four of the eleven digits. A six-digit input
        // gives an empty string rather than a partial mask.
        assertEquals("138****5678", maskPhone("13812345678"))
        assertEquals("", maskPhone("138123"))
    }

    @Test
    fun loginIsRequiredOnlyFor501WithTheExactMessage() {
        // Code and message must both match. The same code with a shorter or empty message gives
        // false, and so does code 500 with the right message.
        assertTrue(isLoginRequired(501, "请先登录"))
        assertFalse(isLoginRequired(501, "请登录"))
        assertFalse(isLoginRequired(501, ""))
        assertFalse(isLoginRequired(500, "请先登录"))
    }
}
