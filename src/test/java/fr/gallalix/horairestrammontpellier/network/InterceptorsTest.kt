/*
 * Starts a JDK HttpServer on a free loopback port that records four request headers and answers
 * 503 unless X-Retry is present, then sends requests through MainActivity.createHttpClient. Remote
 * Config defaults, which the client reads, are set per test and restored after each. With the
 * defaults, only a user agent is added and the 503 comes back after one try. With an API key and
 * retry headers set, the failed request is retried once with those headers, where a null value
 * removes a header.
 */
package fr.gallalix.horairestrammontpellier.network

import app.core.RemoteConfigManager
import android.os.Looper
import com.sun.net.httpserver.HttpServer
import fr.gallalix.horairestrammontpellier.MainActivity
import fr.gallalix.horairestrammontpellier.TramApp
import java.net.InetSocketAddress
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The app's HTTP client (MainActivity.createHttpClient) against a local server that records requests. */
@RunWith(RobolectricTestRunner::class)
class InterceptorsTest {
    private lateinit var server: HttpServer
    /**
     * Guarded by synchronized because the server handles exchanges on its own threads.
     */
    private val seen = mutableListOf<Map<String, String?>>()

    @Before
    fun start() {
        // Port 0 picks a free port, and the second 0 asks for the default backlog.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            val headers = exchange.requestHeaders
            synchronized(seen) {
                seen += mapOf(
                    "ua" to headers.getFirst("User-Agent"),
                    "key" to headers.getFirst("X-Api-Key"),
                    "retry" to headers.getFirst("X-Retry"),
                    "cookie" to headers.getFirst("Cookie")
                )
            }
            // Fails unless the retry header is there
            val code = if (headers.getFirst("X-Retry") == null) 503 else 200
            // A length of -1 sends no response body.
            exchange.sendResponseHeaders(code, -1)
            exchange.close()
        }
        server.start()
    }

    @After
    fun stop() = server.stop(0)

    /**
     * The overrides are merged over the app's defaults, with the later map winning, so other keys
     * keep their values.
     */
    private fun config(apiKey: String, retryHeaders: String) = defaults(
        RemoteConfigManager.DEFAULTS + mapOf(
            RemoteConfigManager.API_KEY to apiKey,
            RemoteConfigManager.RETRY_HEADERS to retryHeaders
        )
    )

    /** Remote Config outlives the test: its values go back to the app's defaults after each. */
    @After
    fun restore() = defaults(RemoteConfigManager.DEFAULTS)

    private fun defaults(values: Map<String, Any>) {
        // The loop idles the main looper while it waits, so the task can complete.
        val task = TramApp.instance.config.remoteSettings.remoteConfig.setDefaultsAsync(values)
        while (!task.isComplete) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun get(): Int {
        val request = Request.Builder().url("http://127.0.0.1:${server.address.port}/lines")
            .header("Cookie", "c=1").build()
        // use closes the response, and only its status code is returned.
        return MainActivity.createHttpClient().newCall(request).execute().use { it.code }
    }

    @Test
    fun defaultsAddOnlyTheUserAgentAndReturnTheFailure() {
        assertEquals(503, get())
        // With no retry headers configured, there is a single request and its 503 is returned.
        assertEquals(1, seen.size)
        assertTrue(seen[0]["ua"]!!.startsWith("HorairesTramMontpellier (Android "))
        assertNull(seen[0]["key"])
    }

    @Test
    fun apiKeyAndRetryHeadersComeFromRemoteConfig() {
        // Cookie mapped to null in the retry headers, which the assertions show removed on the
        // retry.
        config("secret", """{"X-Retry":"1","Cookie":null}""")
        assertEquals(200, get())
        // The first request lacks X-Retry and gets a 503; the retry carries X-Retry and gets a
        // 200.
        assertEquals(2, seen.size)
        assertEquals("secret", seen[0]["key"])
        assertEquals("c=1", seen[0]["cookie"])
        assertEquals("1", seen[1]["retry"])
        assertEquals("secret", seen[1]["key"])
        assertNull(seen[1]["cookie"])
    }
}
