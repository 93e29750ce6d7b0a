package app.net.interceptor

import retrofit2.http.GET

interface ApiService {
    @GET("app/version/latest")
    suspend fun getLatestVersion(): ApiResponse<VersionInfo>
}

class ApiResponse<T>(val code: Int, val msg: String?, val data: T?)

class VersionInfo(val versionCode: Long, val versionName: String?)
