package app.map.location

import android.content.Context
import android.content.pm.PackageManager

object ChannelHelper {
    /**
     * The channel the build was made for, from the manifest's UMENG_CHANNEL meta-data.
     */
    fun getChannel(context: Context): String {
        val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        return info.metaData?.getString("UMENG_CHANNEL") ?: ""
    }
}
