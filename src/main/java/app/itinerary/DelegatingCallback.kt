/*
 * Gives a single class many callback and continuation interfaces, so one object can serve several
 * call sites. Each override casts target to the type its call site needs and forwards to it, and
 * the cast fails with ClassCastException when target is another type. execute, handle and
 * then(task) branch on kind, and any kind they do not list takes the else branch. attempt is the
 * one method with its own logic: it sends the backend's gzip JSON POST and maps failures to status
 * codes. The only shared state touched here is SnapshotState.applyObservers, which dispose changes
 * under SnapshotState.lock.
 */
package app.itinerary

import android.util.Log
import androidx.activity.result.b_2
import androidx.core.view.G0_2
import app.guard.GuardedSection
import app.handle.Handle
import app.responses.ServerResponse
import app.retry.RetryHelper
import app.scheduling.JobRecovery
import app.scheduling.SchedulerService
import app.snapshot.ObserverRegistration
import app.snapshot.SnapshotState
import app.state.StateHolder
import app.transform.Transform
import app.transport.CctTransportBackend
import app.transport.TransportRequest
import app.transport.TransportResponse
import com.google.android.datatransport.runtime.scheduling.persistence.c_2
import com.google.android.datatransport.runtime.scheduling.persistence.d_2
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener
import com.google.firebase.crashlytics.internal.RemoteConfigDeferredProxy
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import com.google.firebase.crashlytics.internal.common.Utils
import com.google.firebase.encoders.EncodingException
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.google.firebase.sessions.EventGDTLogger
import com.google.firebase.sessions.SessionEvent
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.concurrent.CountDownLatch
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.internal.Util

/**
 * Callback shared by several call sites. [kind] selects the behaviour of the
 * methods that serve more than one of them; [target] is the object they act on.
 */
class DelegatingCallback(
    val target: Any?,
    val kind: Int,
) : Handle, EventListener.Factory, ObserverRegistration, GuardedSection, Deferred.DeferredHandler<Any?>,
    Continuation<Any?, Any?>, SuccessContinuation<Any?, Any?>, Transform, b_2, RetryHelper.Attempt {

    /**
     * Fixes kind at 2, which none of the when expressions below match, so execute, handle and
     * then(task) take their else branches for such an instance.
     */
    constructor(observer: Function2<*, *, *>) : this(observer, 2)

    /** Removes the first registration of [target] from the snapshot apply observers. */
    override fun dispose() {
        // minus builds a new collection and the field is reassigned; holding the lock across the
        // read and the write keeps a concurrent change from being lost between them.
        synchronized(SnapshotState.lock) {
            SnapshotState.applyObservers = SnapshotState.applyObservers - target
        }
    }

    /**
     * Ignores kind; value must be a SessionEvent and target an EventGDTLogger.
     */
    override fun apply(value: Any?): Any? = EventGDTLogger.a(target as EventGDTLogger, value as SessionEvent)

    /**
     * The function is read from the holder on every call, so the function stored at that moment is
     * the one invoked; generic erasure means a function with the wrong parameter type only fails
     * when it is invoked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun b(value: Any?) {
        ((target as StateHolder<*>).value as (Any?) -> Unit).invoke(value)
    }

    /**
     * Posts the gzip-compressed JSON payload of the request. Redirects are
     * returned with their location; connection failures map to 500 and
     * encoding or other I/O failures while sending map to 400.
     */
    @Throws(IOException::class)
    override fun attempt(input: Any?): TransportResponse {
        val request = input as TransportRequest
        val backend = target as CctTransportBackend
        val url = request.url
        // Priority 4 is Log.INFO, so this branch runs only when info logging is enabled for the
        // tag.
        if (Log.isLoggable(G0_2.B("CctTransportBackend"), 4)) {
            String.format("Making request to: %s", url)
        }
        // An https URL yields HttpsURLConnection, a subclass, so the cast holds for both schemes.
        val connection = request.url.openConnection() as HttpURLConnection
        // Connecting may take up to 30 s, while the read timeout comes from the backend.
        connection.connectTimeout = 30000
        connection.readTimeout = backend.readTimeout
        connection.doOutput = true
        // Redirects are not followed, so 301, 302 and 307 reach the status check below and are
        // returned with their Location for the caller.
        connection.instanceFollowRedirects = false
        connection.requestMethod = "POST"
        connection.setRequestProperty("User-Agent", "datatransport/3.1.9 android/")
        connection.setRequestProperty("Content-Encoding", "gzip")
        connection.setRequestProperty("Content-Type", "application/json")
        // The request body is gzipped JSON; the response is decompressed further down only when
        // the server's Content-Encoding says gzip.
        connection.setRequestProperty("Accept-Encoding", "gzip")
        val apiKey = request.apiKey
        // The key header is sent only when the request carries a key.
        if (apiKey != null) {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey)
        }
        try {
            // The inner use closes the gzip stream first, which writes its trailer, and then the
            // output stream, so the whole body is written before the status is read.
            connection.outputStream.use { outputStream ->
                GZIPOutputStream(outputStream).use { stream ->
                    backend.encoder.encode(request.payload, BufferedWriter(OutputStreamWriter(stream)))
                }
            }
        } catch (e: ConnectException) {
            G0_2.B("CctTransportBackend")
            // ConnectException and UnknownHostException both extend IOException, so their catches
            // must come before the IOException one, or these failures would be reported as 400
            // instead of 500.
            return TransportResponse(500, null, 0L)
        } catch (e: UnknownHostException) {
            G0_2.B("CctTransportBackend")
            return TransportResponse(500, null, 0L)
        } catch (e: EncodingException) {
            G0_2.B("CctTransportBackend")
            return TransportResponse(400, null, 0L)
        } catch (e: IOException) {
            G0_2.B("CctTransportBackend")
            return TransportResponse(400, null, 0L)
        }
        // Reading the status sends the request and waits for the reply; an IOException thrown here
        // is not caught and reaches the caller.
        val responseCode = connection.responseCode
        if (Log.isLoggable(G0_2.B("CctTransportBackend"), 4)) {
            String.format("Status Code: %d", responseCode)
        }
        G0_2.q("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"))
        G0_2.q("CctTransportBackend", "Content-Encoding: %s", connection.getHeaderField("Content-Encoding"))
        // For example, 307 skips this block and returns (307, Location URL, 0); 404 returns (404,
        // null, 0); only 200 goes on to read the body.
        if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
            if (responseCode != 200) {
                return TransportResponse(responseCode, null, 0L)
            }
            return connection.inputStream.use { inputStream ->
                val stream = if ("gzip" == connection.getHeaderField("Content-Encoding")) {
                    GZIPInputStream(inputStream)
                } else {
                    inputStream
                }
                stream.use {
                    // Only a successful reply carries a wait time, taken from the parsed server
                    // response; every other path returns 0.
                    val nextRequestWaitMillis =
                        ServerResponse.parse(BufferedReader(InputStreamReader(it))).nextRequestWaitMillis
                    TransportResponse(responseCode, null, nextRequestWaitMillis)
                }
            }
        }
        val headerField = connection.getHeaderField("Location")
        // If the Location header is missing or malformed, URL construction throws and the
        // exception propagates.
        return TransportResponse(responseCode, URL(headerField), 0L)
    }

    override fun create(call: Call): EventListener = Util.a(target as EventListener, call)

    /**
     * Kind 12 resets the metrics store and returns null, kinds 13 and 14 return whatever their
     * delegate returns, and any other kind runs the scheduling branch.
     */
    override fun execute(): Any? = when (kind) {
        12 -> {
            (target as JobRecovery).metricsStore.reset()
            null
        }
        13 -> (target as c_2).b()
        14 -> (target as d_2).d()
        else -> {
            // Schedules work for every active transport context.
            val scheduler = target as SchedulerService
            // With no active contexts the loop does nothing and execute still returns null.
            for (context in scheduler.eventStore.loadActiveContexts()) {
                scheduler.workScheduler.schedule(context, 1)
            }
            null
        }
    }

    override fun handle(provider: Provider<Any?>) {
        // Kind 4 goes to the native component proxy, and any other kind goes to the remote config
        // proxy with target as the listener.
        when (kind) {
            4 -> CrashlyticsNativeComponentDeferredProxy.b(target as CrashlyticsNativeComponentDeferredProxy, provider)
            else -> RemoteConfigDeferredProxy.a(target as CrashlyticsRemoteConfigListener, provider)
        }
    }

    /**
     * The success continuation ignores kind; result must be a ConfigContainer.
     */
    override fun then(result: Any?): Task<Any?> =
        ConfigFetchHandler.b(target as ConfigFetchHandler.FetchResponse, result as ConfigContainer)

    /**
     * Kind 6 passes the task to the session reporting coordinator, kind 7 to a CountDownLatch
     * target, and any other kind to a Task target.
     */
    override fun then(task: Task<Any?>): Any? = when (kind) {
        6 -> SessionReportingCoordinator.b(target as SessionReportingCoordinator, task)
        7 -> Utils.b(target as CountDownLatch, task)
        else -> FirebaseRemoteConfig.d(target as Task<*>, task)
    }
}
