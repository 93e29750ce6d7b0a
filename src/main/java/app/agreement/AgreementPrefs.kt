/*
 * Persists whether the user has agreed as one boolean under a fixed key in the "app_config"
 * KvStore, and reads an unset value as not agreed.
 */
package app.agreement

import app.map.location.KvStore

object AgreementPrefs {
    private const val SP_NAME = "app_config"
    private const val KEY_AGREEMENT_STATUS = "agreement_status"

    /**
     * 保存用户同意状态
     */
    fun setAgreed(agreed: Boolean) {
        KvStore.getInstance(SP_NAME).putBoolean(KEY_AGREEMENT_STATUS, agreed)
    }

    /**
     * 查询用户是否已同意
     */
    fun isAgreed(): Boolean {
        return KvStore.getInstance(SP_NAME).getBoolean(KEY_AGREEMENT_STATUS, false)
    }
}
