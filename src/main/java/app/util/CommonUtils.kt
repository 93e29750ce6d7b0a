/*
 * Top-level helpers for toasts, runtime permissions, the soft keyboard, colour and theme lookups,
 * and phone-number masking and validation. In the permission flow, checkNewPermission runs the
 * callback at once when hasPermissions finds every permission held. Otherwise it shows an
 * explanation dialog, requests the group through PermissionRequester and passes the combined
 * answer to onPermissionResult. That method either runs the callback or offers the app settings
 * screen.
 */
package app.util

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import com.sdk.manager.AppManager

import java.util.regex.Pattern

import app.dialog.PermissionRequest
import app.dialog.PermissionSettingDialog
import app.map.location.PrefsHelper
import app.map.location.ThreadHelper
import app.map.location.ToastUtil
import app.permission.PermissionRequester
import app.permission.PermissionResult

internal val mainHandlers = listOf(
    Handler(Looper.getMainLooper()),
    Handler(Looper.getMainLooper()),
    Handler(Looper.getMainLooper())
)

fun checkStorageAccess(callback: (() -> Unit)?) {
    // On Android 11 (R) and later the callback runs only when all-files access is granted; without
    // it a toast is shown and the callback is dropped, while earlier versions always run it.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
        ToastUtil.show("无法使用文件权限")
    } else {
        callback?.invoke()
    }
}

fun showToast(str: String) {
    // Posts to the UI thread, so callers on any thread can use it instead of toastLong.
    ThreadHelper.runOnUiThread { toastLong(str) }
}

fun toastLong(str: String) {
    Toast.makeText(
        AppManager.getContext(),
        str,
        Toast.LENGTH_LONG
    ).show()
}

private val STORAGE_PERMISSIONS: Array<String> = arrayOf(
    Manifest.permission.WRITE_EXTERNAL_STORAGE,
    Manifest.permission.READ_EXTERNAL_STORAGE
)

private val REQUEST_CODE: Int = 1111

private val CAMERA_PERMISSIONS: Array<String> = arrayOf(
    Manifest.permission.CAMERA
)

private val LOCATION_PERMISSIONS: Array<String> = arrayOf(
    Manifest.permission.ACCESS_COARSE_LOCATION,
    Manifest.permission.ACCESS_FINE_LOCATION,
    Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS
)

/**
 * Returns the shared array itself, so writing into it changes what every later caller gets.
 */
fun getStoragePermissions(): Array<String> {
    return STORAGE_PERMISSIONS
}

fun getCameraPermissions(): Array<String> {
    return CAMERA_PERMISSIONS
}

fun getLocationPermissions(): Array<String> {
    return LOCATION_PERMISSIONS
}

@SuppressLint("CheckResult")
fun checkNewPermission(
    activity: FragmentActivity,
    permissions: Array<String>,
    reasonIndex: Int,
    callback: (() -> Unit)?
) {
    // When everything is already held, the callback runs synchronously and no dialog appears.
    if (hasPermissions(*permissions)) {
        callback?.invoke()
        return
    }
    // The explanation dialog is shown before the system prompt and stays up until
    // onPermissionResult dismisses it.
    val dialog = PermissionRequest(activity, reasonIndex)
    dialog.show()

    val rxPermission = PermissionRequester(activity)
    // The callback runs inside the subscription, so it fires after the user answers the system
    // prompt, not during this call.
    rxPermission.requestEachCombined(*permissions)
        .subscribe { permission ->
            onPermissionResult(dialog, callback, activity, reasonIndex, permission)
        }
}

private fun onPermissionResult(
    dialog: PermissionRequest,
    callback: (() -> Unit)?,
    activity: FragmentActivity,
    reasonIndex: Int,
    permission: PermissionResult
) {
    // One answer for the whole group: granted only when every permission is. A grant dismisses the
    // explanation dialog. A denial leaves it open until the user answers the settings dialog.
    if (permission.granted) {
        dialog.dismiss()
        callback?.invoke()
    } else {
        val settingDialog = PermissionSettingDialog(activity, reasonIndex)
        settingDialog.show()
        settingDialog.setCallback(object : PermissionSettingDialog.Callback {
            override fun cancel() {
                dialog.dismiss()
            }

            override fun onConfirm() {
                dialog.dismiss()
                // Confirm opens this app's details page in system settings so the user can grant
                // the permission there; the callback is not run on this path.
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                val uri: Uri = Uri.fromParts("package", activity.packageName, null)
                intent.setData(uri)
                activity.startActivity(intent)
            }
        })
    }
}

fun isLoginRequired(code: Int, msg: String): Boolean{
    // Example: (501, "请先登录") gives true, while (501, "") or (200, "请先登录") gives false.
    return code == 501 && msg.isNotEmpty() && msg == "请先登录"
}

fun hasPermissions(vararg permissions: String?): Boolean {
    for (permission in permissions) {
        // A null entry makes the !! throw NullPointerException; an empty argument list returns
        // true.
        if (!hasPermission(permission!!)) return false
    }
    return true
}

private fun hasPermission(permission: String): Boolean {
    // Below Android 6.0 (M) permissions are granted at install, so every permission counts as
    // held.
    return (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ContextCompat.checkSelfPermission(
        AppManager.getContext(),
        permission
    ) == PackageManager.PERMISSION_GRANTED)
}

fun getColorCompat(context: Context, colorResId: Int): Int {
    return ContextCompat.getColor(context, colorResId)
}

fun View.getColor(colorResId: Int): Int {
    return getColorCompat(context, colorResId)
}

fun Activity.runIfNotNull(block: (() -> Unit)?) {
    block?.invoke()
}

fun Activity.runIfPresent(block: (() -> Unit)?) {
    block?.invoke()
}

fun <T : View> T.setOnClickAction(action: (T) -> Unit) {
    // The cast holds because the listener receives the same view it was set on.
    setOnClickListener { action(it as T) }
}

fun View.hideKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(windowToken, 0)
}

fun View.showKeyboard() {
    // Focus is requested first because the input method shows for the focused view.
    requestFocus()
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

fun getRequestCode(): Int{
    return REQUEST_CODE
}

fun resolveThemeAttribute(outValue: TypedValue, attr: Int, theme: Resources.Theme): Int{
    // Fills outValue in place and returns its resourceId; with resolveRefs true, references are
    // followed to the final resource.
    theme.resolveAttribute(attr, outValue, true)
    return outValue.resourceId
}

fun maskPhone(phoneNumber: String): String {
    return try {
        // Example: "13812345678" becomes "138****5678"; input shorter than 7 characters throws and
        // yields an empty string.
        val middle = phoneNumber.substring(3, 7)
        phoneNumber.substring(0, 3) + middle.replace(
            middle, "****"
        ) + phoneNumber.substring(7)

    } catch (e: Exception) {
        ""
    }
}

fun isMobileNumber(mobiles: String?): Boolean {
    var result = false
    try {
        // Requires exactly 11 digits: a leading 1, a second digit from 3 to 9, then nine more
        // digits. "13912345678" matches and "12912345678" does not.
        val p = Pattern.compile("^1[3-9]\\d{9}$")
        val matcher = p.matcher(mobiles)
        result = matcher.matches()
    } catch (e: Exception) {
        // Any failure (e.g. null input) counts as not a mobile number.
    }
    return result
}

fun isLogin(): Boolean {
    return PrefsHelper.getBoolean("is_login")
}

fun Activity.adjustViewGroup(viewGroup: ViewGroup, offset: Int = 0) {
    // No-op.
}
