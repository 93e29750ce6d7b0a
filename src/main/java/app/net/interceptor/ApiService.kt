/*
 * Declares the Retrofit endpoints as suspend functions. Each returns an ApiResponse envelope with
 * a code, msg and typed data. The small classes below are the payloads Gson fills from the
 * response bodies.
 */
package app.net.interceptor

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

interface ApiService {
    @GET("app/version/latest")
    suspend fun getLatestVersion(): ApiResponse<VersionInfo>

    @GET("app/agreement/list")
    suspend fun getAgreementList(): ApiResponse<List<AgreementInfo?>>

    @POST("app/user/token")
    suspend fun requestToken(
        @Body params: Map<String, @JvmSuppressWildcards Any>,
        @Header("deviceId") deviceId: String
    ): ApiResponse<TokenInfo>

    @POST("app/feedback")
    suspend fun sendFeedback(@Body params: Map<String, @JvmSuppressWildcards Any>): ApiResponse<Any>
}

class ApiResponse<T>(val code: Int, val msg: String?, val data: T?)

class VersionInfo(val versionCode: Long, val versionName: String?)

class AgreementInfo(val protocolType: Int, val protocolUrl: String?)

class TokenInfo(val token: String?)
