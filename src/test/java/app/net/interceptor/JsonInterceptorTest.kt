/*
 * Runs a real OkHttp call against MockWebServer with JsonInterceptor installed, and checks both
 * the request that was sent and the response that came back.
 */
package app.net.interceptor

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Test

class JsonInterceptorTest {

    @Test
    fun sendsParamsAsHeadersAndKeepsTheWholeBody() {
        MockWebServer().use { server ->
            server.enqueue(MockResponse().setBody("{\"code\":200,\"data\":[1,2,3]}"))
            val client = OkHttpClient.Builder()
                .addInterceptor(JsonInterceptor(mapOf("appSource" to "zhlx", "version" to 3)))
                .build()

            val body = client.newCall(Request.Builder().url(server.url("/list")).build())
                .execute().body()!!.string()

            val recorded = server.takeRequest()
            assertEquals("zhlx", recorded.getHeader("appSource"))
            // The Int value 3 arrives as the header text "3".
            assertEquals("3", recorded.getHeader("version"))
            // The body reaches the caller unchanged, with code and data still wrapped together.
            assertEquals("{\"code\":200,\"data\":[1,2,3]}", body)
        }
    }
}
