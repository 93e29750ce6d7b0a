// Stand-in for the AMap location SDK's client options. The setters keep the spelling the app calls
// them by; the device stand-in locates the same way whatever they hold.
package com.amap.api.location

class AMapLocationClientOption {
    var locationMode = AMapLocationMode.Hight_Accuracy
    val settings = HashMap<String, Any>()

    fun 비ゆこゆこう(value: Boolean) = apply { settings["비ゆこゆこう"] = value }

    fun う행끊ううゆ(value: Boolean) = apply { settings["う행끊ううゆ"] = value }

    fun こ고끊うゆ(value: Boolean) = apply { settings["こ고끊うゆ"] = value }

    fun う비ゆこう끊행(value: Long) = apply { settings["う비ゆこう끊행"] = value }

    enum class AMapLocationMode { Hight_Accuracy }
}
