/*
 * Checks that consent reads false in a fresh Robolectric application, whose preferences start
 * empty for each test, and reads true right after setAgreed(true).
 */
package app.agreement

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AgreementPrefsTest {

    @Test
    fun consentStartsFalseAndIsReadBackOnceGiven() {
        assertFalse(AgreementPrefs.isAgreed())
        AgreementPrefs.setAgreed(true)
        assertTrue(AgreementPrefs.isAgreed())
    }
}
