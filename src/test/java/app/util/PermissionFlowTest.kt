/*
 * Drives the runtime-permission helpers through a Robolectric activity and checks which dialogs
 * show, what Android is asked for and when the success callback runs. ask and answer split one
 * request into its two halves: checkNewPermission shows an explanation and files a request, then a
 * simulated result is fed back through onRequestPermissionsResult and the main looper is drained.
 * Every callback bumps the shared calls counter, so each test reads how many times success was
 * reported. Storage access is checked separately, through the all-files app-op.
 */
package app.util

import android.Manifest.permission.CAMERA
import android.app.AppOpsManager
import android.app.Dialog
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.weldetec.booking.zhehang.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PermissionFlowTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * JUnit builds a new test instance for each test method, so every test starts with a fresh
     * activity and calls at zero.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private var calls = 0

    /**
     * Returns the latest dialog shown anywhere in the test, which is null when the helper showed
     * none.
     */
    private fun ask(): Dialog? {
        checkNewPermission(activity, getCameraPermissions(), 1) { calls++ }
        return ShadowDialog.getLatestDialog()
    }

    /**
     * Replays the last request Robolectric recorded, so results must be given one per requested
     * permission, in requestedPermissions order.
     */
    private fun answer(vararg results: Int, on: FragmentActivity = activity): Dialog {
        val req = shadowOf(on).lastRequestedPermission
        on.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, results)
        // Drains the main looper so work queued in response to the result has run before the
        // latest dialog is read.
        shadowOf(Looper.getMainLooper()).idle()
        return ShadowDialog.getLatestDialog()
    }

    // Android's own request screen is started too; only the settings page matters here.
    private fun detailsPagesOpened() = generateSequence { shadowOf(activity).nextStartedActivity }
        .filter { it.action == Settings.ACTION_APPLICATION_DETAILS_SETTINGS }.toList()

    private fun Dialog.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun grantedAlreadyRunsTheCallbackAtOnceWithoutDialog() {
        // With the grant already in place no request is filed at all, so lastRequestedPermission
        // stays null and the callback runs once.
        shadowOf(app).grantPermissions(CAMERA)
        assertNull(ask())
        assertEquals(1, calls)
        assertNull(shadowOf(activity).lastRequestedPermission)
    }

    @Test
    fun grantDismissesTheExplanationAndRunsTheCallback() {
        val explain = ask()!!
        assertTrue(explain.isShowing)
        assertEquals("相机权限用于拍摄衣物照片", explain.text(R.id.tv_content))
        // Only CAMERA is requested, and the callback waits for the result instead of running now.
        assertEquals(listOf(CAMERA), shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
        assertEquals(0, calls)
        answer(PERMISSION_GRANTED)
        assertFalse(explain.isShowing)
        assertEquals(1, calls)
    }

    // The settings dialog over the explanation, after Android said no.
    private fun deny(): Pair<Dialog, Dialog> {
        val explain = ask()!!
        val settings = answer(PERMISSION_DENIED)
        // The settings prompt is a second dialog stacked on the first. The explanation stays open
        // beneath it until a button on the settings dialog is pressed.
        assertNotSame(explain, settings)
        assertTrue(explain.isShowing && settings.isShowing)
        assertEquals("相机权限用于拍摄衣物照片", settings.text(R.id.tv_content))
        return explain to settings
    }

    @Test
    fun denialOffersSettingsWhoseConfirmOpensThisAppsDetailsPage() {
        val (explain, settings) = deny()
        // Confirm closes both dialogs and starts exactly one application-details settings page.
        // Its data is this app's package URI, and the callback is never run after a denial.
        settings.findViewById<View>(R.id.tv_sure).performClick()
        assertFalse(explain.isShowing || settings.isShowing)
        val details = detailsPagesOpened().single()
        assertEquals("package:com.weldetec.booking.zhehang", details.dataString)
        assertEquals(0, calls)
    }

    @Test
    fun denialThenCancelOnlyCloses() {
        val (explain, settings) = deny()
        settings.findViewById<View>(R.id.tv_cancel).performClick()
        assertFalse(explain.isShowing || settings.isShowing)
        assertTrue(detailsPagesOpened().isEmpty())
        assertEquals(0, calls)
    }

    @Test
    fun aGroupRunsTheCallbackOnceAndOnlyWhenEveryPermissionIsGranted() {
        // A two-permission group with request code 2. One denial among two results is enough to
        // offer settings instead of running the callback.
        checkNewPermission(activity, getStoragePermissions(), 2) { calls++ }
        val explain = ShadowDialog.getLatestDialog()
        val settings = answer(PERMISSION_GRANTED, PERMISSION_DENIED)
        assertNotSame(explain, settings)
        assertTrue(settings.isShowing)
        assertEquals(0, calls)

        // Android takes one request at a time per screen, so the second group is asked on another.
        val other = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        checkNewPermission(other, getStoragePermissions(), 2) { calls++ }
        val again = ShadowDialog.getLatestDialog()
        // Granting both on the fresh activity brings calls to exactly 1, which shows the partly
        // denied first round added nothing.
        answer(PERMISSION_GRANTED, PERMISSION_GRANTED, on = other)
        assertEquals(1, calls)
        assertFalse(again.isShowing)
    }

    @Test
    fun storageAccessNeedsAllFilesAccessFromAndroid11() {
        val appOps = shadowOf(app.getSystemService(AppOpsManager::class.java))
        val uid = app.applicationInfo.uid
        // The all-files op starts as MODE_ERRORED, so the helper shows its toast and skips the
        // callback.
        ShadowEnvironment.addExternalDir("sdcard")
        appOps.setMode("android:manage_external_storage", uid, app.packageName, AppOpsManager.MODE_ERRORED)
        checkStorageAccess { calls++ }
        // The toast is only read after the main looper has been drained.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("无法使用文件权限", ShadowToast.getTextOfLatestToast())
        assertEquals(0, calls)

        // With MODE_ALLOWED the callback runs synchronously: the count is checked with no looper
        // idle in between.
        appOps.setMode("android:manage_external_storage", uid, app.packageName, AppOpsManager.MODE_ALLOWED)
        checkStorageAccess { calls++ }
        assertEquals(1, calls)
    }
}
