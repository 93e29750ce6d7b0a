package app.net.interceptor

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The app's own server. Its address is the system property "app.server", by default a server on
 * this machine.
 */
class ApiClient(private val type: Int) {

    fun createService(): ApiService {
        val client = OkHttpClient.Builder()
            .addInterceptor(JsonInterceptor(mapOf<String, Any>("type" to type)))
            .build()
        return Retrofit.Builder()
            .baseUrl(System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER)!!)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiService::class.java)
    }

    companion object {
        const val SERVER_PROPERTY = "app.server"
        const val DEFAULT_SERVER = "http://127.0.0.1:8686/"
    }
}
