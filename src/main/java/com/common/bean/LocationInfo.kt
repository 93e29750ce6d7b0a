package com.common.bean

/**
 * The last fix LocationManager reported: state 1 located, 0 failed; code is the region code.
 */
class LocationInfo {
    var state = 0
    var code: String? = null
    var latitude = 0.0
    var longitude = 0.0
    var city: String? = null
    var addrStr: String? = null
    var radius = 0f
}
