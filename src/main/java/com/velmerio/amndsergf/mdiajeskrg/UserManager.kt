package com.velmerio.amndsergf.mdiajeskrg

import app.map.location.PrefsHelper

object UserManager {
    /** Forgets the session that the sign-in kept. */
    fun clearAfterLogout() {
        PrefsHelper.putBoolean("is_login", false)
        PrefsHelper.putString("login_phone", "")
    }
}
