// Stand-in for the AMap location SDK's fix: Android's Location with the place and the error the SDK
// reports (errorCode 0 is success).
package com.amap.api.location

import android.location.Location

class AMapLocation(fix: Location) : Location(fix) {
    var city = ""
    var address = ""
    var adCode = ""
    var errorCode = 0
    var errorInfo = "success"
}
