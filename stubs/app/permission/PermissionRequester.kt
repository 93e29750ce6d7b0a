// Stand-in for the Rx-style runtime-permission library: asks Android through a headless fragment
// and reports one answer for the whole group to the subscriber, granted only when every permission is.
package app.permission

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class PermissionResult(val name: String, val granted: Boolean)

class PermissionRequester(private val activity: FragmentActivity) {

    fun requestEachCombined(vararg permissions: String) = Request(activity, arrayOf(*permissions))

    class Request(private val activity: FragmentActivity, private val permissions: Array<String>) {
        // Unlike an Rx subscribe, this takes only a result callback and returns no disposable;
        // when every permission is already granted, the combined answer arrives before it returns.
        fun subscribe(onCombined: (PermissionResult) -> Unit) {
            val answers = ArrayList<PermissionResult>()
            val onResult = { answer: PermissionResult ->
                answers.add(answer)
                if (answers.size == permissions.size) {
                    onCombined(PermissionResult(answers.joinToString(", ") { it.name }, answers.all { it.granted }))
                }
            }
            val missing = permissions.filter {
                val granted = ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED
                if (granted) onResult(PermissionResult(it, true))
                !granted
            }
            if (missing.isEmpty()) return
            val fragment = RequestFragment()
            fragment.onResult = onResult
            activity.supportFragmentManager.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss()
            fragment.requestPermissions(missing.toTypedArray(), REQUEST_CODE)
        }
    }

    class RequestFragment : Fragment() {
        var onResult: ((PermissionResult) -> Unit)? = null

        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
            permissions.forEachIndexed { i, name ->
                onResult?.invoke(PermissionResult(name, grantResults.getOrNull(i) == PackageManager.PERMISSION_GRANTED))
            }
            requireFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss()
        }
    }

    companion object {
        private const val TAG = "permission_requester"
        private const val REQUEST_CODE = 42
    }
}
