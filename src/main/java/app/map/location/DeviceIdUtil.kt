package app.map.location

import java.util.UUID

/**
 * The device id the server knows this install by: made once, then kept.
 */
object DeviceIdUtil {
    private const val KEY = "unique_device_id"

    fun getUniqueDeviceId(): String {
        val stored = PrefsHelper.getString(KEY)
        if (!stored.isNullOrEmpty()) return stored
        val id = UUID.randomUUID().toString()
        PrefsHelper.putString(KEY, id)
        return id
    }
}
