// Stand-in for the sign-in service's page: takes a mobile number and keeps the user signed in
// ("is_login", "login_phone"), answering 200 to the caller's request.
package app.login

import android.os.Bundle
import android.text.InputType
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.map.location.PrefsHelper
import app.util.isMobileNumber

class LoginActivity : AppCompatActivity() {

    lateinit var phoneView: EditText
    lateinit var loginButton: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        phoneView = EditText(this).apply { hint = "请输入手机号"; inputType = InputType.TYPE_CLASS_PHONE }
        loginButton = Button(this).apply { text = "登录" }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(phoneView)
            addView(loginButton)
        })
        loginButton.setOnClickListener {
            val phone = phoneView.text.toString()
            if (isMobileNumber(phone)) {
                PrefsHelper.putBoolean("is_login", true)
                PrefsHelper.putString("login_phone", phone)
                setResult(200)
                finish()
            } else {
                Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
