package app.ui.settings

import android.content.Context
import app.state.MutableState
import com.manitux.nuviotv.R
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/** The phases of the network speed test. */
enum class SpeedTestPhase { Idle, TestingLatency, TestingDownload, Done, Error }

/** The speed test server: the setting speedtest.url (a server on this machine); no test runs without it. */
internal fun speedTestUrl(): String? = System.getProperty("speedtest.url")

private val client = OkHttpClient()

private const val PINGS = 10
private const val MEASURE_MILLIS = 2000L

/** Milliseconds that a request for the headers of url takes. */
private fun timeRequest(url: String, headers: Map<String, String> = emptyMap()): Long {
    val start = System.nanoTime()
    client.newCall(Request.Builder().url(url).head().apply { headers.forEach(::header) }.build()).execute().use { response ->
        if (!response.isSuccessful) throw java.io.IOException("HTTP ${response.code}")
    }
    return (System.nanoTime() - start) / 1_000_000
}

/** Bytes that one connection reads from url (from offset on) within MEASURE_MILLIS. */
private fun readFor(url: String, headers: Map<String, String>, offset: Long): Long {
    val request = Request.Builder().url(url).apply {
        headers.forEach(::header)
        if (offset > 0) header("Range", "bytes=$offset-")
    }.build()
    val deadline = System.currentTimeMillis() + MEASURE_MILLIS
    var total = 0L
    client.newCall(request).execute().use { response ->
        if (!response.isSuccessful) throw java.io.IOException("HTTP ${response.code}")
        val buffer = ByteArray(64 * 1024)
        val input = response.body!!.byteStream()
        while (System.currentTimeMillis() < deadline) {
            val read = input.read(buffer)
            if (read < 0) break
            total += read
        }
    }
    return total
}

private fun mbps(bytes: Long): Float = bytes * 8f / (MEASURE_MILLIS / 1000f) / 1_000_000f

/**
 * The speed test row's action: unless a test runs, it measures latency, jitter and loss over ten
 * requests, then the download rate over two seconds, against the speed test server.
 */
class SpeedTestAction(
    private val isTesting: Boolean,
    private val scope: CoroutineScope,
    private val context: Context,
    private val sessionId: String?,
    private val latencyState: MutableState<Int?>,
    private val speedTestState: MutableState<SpeedTestPhase>,
    private val jitterState: MutableState<Int?>,
    private val packetLossState: MutableState<Int?>,
    private val qualityState: MutableState<String?>,
) : () -> Unit {
    override fun invoke() {
        if (isTesting) return
        scope.launch {
            latencyState.value = null
            jitterState.value = null
            packetLossState.value = null
            qualityState.value = null
            speedTestState.value = SpeedTestPhase.TestingLatency
            val url = speedTestUrl()
            val times = if (url == null) emptyList() else withContext(Dispatchers.IO) {
                (1..PINGS).mapNotNull { runCatching { timeRequest(url) }.getOrNull() }
            }
            packetLossState.value = (PINGS - times.size) * 100 / PINGS
            if (url == null || times.isEmpty()) {
                speedTestState.value = SpeedTestPhase.Error
                return@launch
            }
            latencyState.value = times.average().roundToInt()
            jitterState.value = times.zipWithNext { a, b -> abs(a - b) }.average().takeUnless { it.isNaN() }?.roundToInt() ?: 0
            speedTestState.value = SpeedTestPhase.TestingDownload
            val bytes = withContext(Dispatchers.IO) { runCatching { readFor(url, emptyMap(), 0) }.getOrNull() }
            if (bytes == null) {
                speedTestState.value = SpeedTestPhase.Error
                return@launch
            }
            qualityState.value = context.getString(R.string.network_speed_result, String.format(java.util.Locale.ROOT, "%.1f", mbps(bytes)))
            speedTestState.value = SpeedTestPhase.Done
        }
    }
}

/** The stream test's phases: one connection, then 1, 4, 8 and 16 connections that read from spread offsets. */
private val STREAM_PHASES = listOf("Baseline" to 0, "Parallel1" to 1, "Parallel4" to 4, "Parallel8" to 8, "Parallel16" to 16)

/**
 * The stream test row's action: unless a test runs, it reads the last stream for two seconds in each
 * phase and keeps the rate of each (Mbit/s), the best one, the bytes read and the progress; the run's
 * results join the history.
 */
class HDMediaDialogState(
    private val hasStream: Boolean,
    private val isStreamTesting: Boolean,
    private val streamUrl: String?,
    private val scope: CoroutineScope,
    private val headers: Map<String, String>,
    private val context: Context,
    private val sessionId: String?,
    private val bufferState: MutableState<Long?>,
    private val resultsState: MutableState<Any?>,
    private val historyState: MutableState<MutableList<Any?>>,
    private val progressState: MutableState<Any?>,
    private val errorState: MutableState<Any?>,
    private val serverState: MutableState<Float?>,
    private val streamState: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        val url = streamUrl
        if (!hasStream || isStreamTesting || url == null) return
        scope.launch {
            errorState.value = null
            val results = LinkedHashMap<String, Float>()
            var total = 0L
            try {
                for ((index, phase) in STREAM_PHASES.withIndex()) {
                    streamState.value = phase.first
                    progressState.value = index.toFloat() / STREAM_PHASES.size
                    val connections = phase.second
                    val bytes = withContext(Dispatchers.IO) {
                        if (connections == 0) readFor(url, headers, 0)
                        else coroutineScope {
                            (0 until connections).map { part -> async { readFor(url, headers, part * 4L * 1024 * 1024) } }.awaitAll().sum()
                        }
                    }
                    total += bytes
                    results[phase.first] = mbps(bytes)
                }
            } catch (e: java.io.IOException) {
                errorState.value = e.message ?: context.getString(R.string.network_error_unknown)
                streamState.value = "Error"
                return@launch
            }
            bufferState.value = total
            resultsState.value = results
            serverState.value = results.values.maxOrNull()
            progressState.value = 1f
            historyState.value = (historyState.value + results).toMutableList()
            streamState.value = "Done"
        }
    }
}
