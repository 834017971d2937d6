/*
 * Finds a remote video's frame rate by downloading byte ranges into a temporary cache file and
 * passing them to DisplayModeSwitcher2 for parsing. probe screens the URL, may swap in an
 * unwrapped original URL, creates the temp file and deletes it in a finally block. probeWithFile
 * reads the first 4 MiB and, for MP4 only, hands off to probeTail, which fetches the bytes after
 * the mdat box. One CancellationCheck is shared by every fetch and is checked between passes, and
 * every failure path returns null.
 */
package app.player

import android.content.Context
import android.util.Log
import app.coroutines.AppScopes
import app.media.DisplayModeSwitcher2
import app.media.ProbeResult
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * headers go with every request, while contentId and contentType are used only to recognise MP4
 * and MKV sources.
 */
class FrameRateProbe(
    private val provider: PlayerViewModel,
    private val sourceUrl: String,
    private val headers: LinkedHashMap<String, String>,
    private val contentId: String,
    private val contentType: String,
    private val timeoutMs: Long
) {
    suspend fun probe(scope: CoroutineScope): ProbeResult? {
        val activePlayback = scope.coroutineContext[Job]
        val appContext = provider.appContext
        val switcher = DisplayModeSwitcher2
        
        // The caller's Job, which may be null, is combined with provider and timeoutMs, and the
        // same check object is handed to every later fetch.
        val cancelCheck = CancellationCheck(activePlayback, provider, timeoutMs)

        var currentUrl = switcher.extractScheme(sourceUrl)
            .takeIf { it == "http" || it == "https" }
            ?.takeUnless { switcher.isHlsLikeMediaUrl(sourceUrl) }
            ?.let { sourceUrl }
            ?: return null
        
        if (switcher.shouldProbeOriginalUrlFirst(currentUrl)) {
            val unwrapped = switcher.originalRemoteMediaUrl(currentUrl)
            // The unwrapped URL is used only if it is itself http or https, otherwise the original
            // stays.
            if (unwrapped != null && (switcher.extractScheme(unwrapped) == "http" || switcher.extractScheme(unwrapped) == "https")) {
                currentUrl = unwrapped
            }
        }
        
        val tempFile = try {
            File.createTempFile("afr_probe_", ".tmp", appContext.cacheDir)
        } catch (e: Exception) {
            AppScopes.logWithDetail("Failed to create temp file for AFR probe: ", e.message, "FrameRateUtils")
            return null
        }
        
        // Catching Throwable turns any failure in the passes into a logged null.
        return try {
            probeWithFile(appContext, currentUrl, tempFile, cancelCheck)
        } catch (e: Throwable) {
            Log.w("FrameRateUtils", "OkHttp AFR probe failed: " + e.message)
            null
        } finally {
            runCatching { tempFile.delete() }
        }
    }
    
    private fun probeWithFile(context: Context, currentUrl: String, tempFile: File, cancelCheck: CancellationCheck): ProbeResult? {
        val switcher = DisplayModeSwitcher2
        // prepare runs before any range fetch and gets the same headers and cancel check.
        switcher.prepare(currentUrl, headers, cancelCheck)

        // 0-4194303 is exactly 4 MiB (4,194,304 bytes), and maxBytes 4,259,840 allows 65,536 bytes
        // of slack.
        val headResult = switcher.fetchRange(
            url = currentUrl,
            headers = headers,
            range = "bytes=0-4194303",
            maxBytes = 4259840L,
            target = tempFile,
            startOffset = 0L,
            cancelCheck = cancelCheck
        )
        
        if (cancelCheck.invoke()) return null
        
        // Each flag is true if either the URL, id and type hints or the downloaded head bytes
        // match, and MKV is tested first below.
        val isMp4 = switcher.isMp4Source(currentUrl, contentId, contentType) || switcher.isMp4File(tempFile)
        val isMkv = switcher.isMkvSource(currentUrl, contentId, contentType) || switcher.isMkvFile(tempFile)
        
        // Pass 1: head range
        if (headResult.ok && tempFile.length() > 0) {
            if (isMkv) {
                // MKV never reaches the MP4 tail pass: a null here ends the probe.
                val mkvResult = switcher.probeMkv(context, currentUrl, headers, tempFile, headResult.partial, cancelCheck)
                if (mkvResult != null) return mkvResult
                Log.d("FrameRateUtils", "MKV OkHttp probe exhausted; aborting for full-URL NextLib/extractor fallback")
                return null
            } else {
                // An MP4 head without 'moov' is not parsed, and other sources get a shallow parse.
                if (isMp4 && !switcher.hasMoovAtom(tempFile)) {
                    Log.d("FrameRateUtils", "Pass 1 head 4MB does not contain 'moov' atom; proceeding directly to Pass 2 tail probe")
                } else {
                    val headProbe = switcher.probeFile(context, tempFile, deepProbe = false)
                    if (headProbe != null) {
                        Log.d("FrameRateUtils", "OkHttp AFR probe Pass 1 (head 4MB) succeeded: FPS=${headProbe.fps}")
                        return headProbe
                    }
                }
            }
        }
        
        if (!isMp4) return null
        // The tail pass needs HTTP 206 on the head fetch, because a full-body response gives no
        // sign that a later range would be honoured.
        if (!headResult.partial) {
            Log.w("FrameRateUtils", "CDN did not satisfy Range (no HTTP 206); skipping MP4 tail probe")
            return null
        }
        
        // Pass 2: MP4 Deep Probe (MP4 only)
        if (cancelCheck.invoke()) return null
        // Uses the length from the head response, and falls back to a separate request only when
        // that length is absent.
        val length = headResult.contentLength ?: switcher.fetchContentLength(currentUrl, headers, cancelCheck)
        
        // A file of at most 4,194,304 bytes was already wholly inside the head range.
        if (length <= 4194304L) return null

        return probeTail(context, currentUrl, tempFile, length, cancelCheck)
    }
    
    private fun probeTail(context: Context, currentUrl: String, tempFile: File, length: Long, cancelCheck: CancellationCheck): ProbeResult? {
        val switcher = DisplayModeSwitcher2
        // A null or out-of-range mdat end ends the pass.
        val endByte = switcher.findMdatEnd(currentUrl, headers, tempFile, length, cancelCheck)
        
        if (endByte != null && endByte < length) {
            // The tail is capped at 128 MiB, so with length 1,000,000,000 and endByte 900,000,000
            // the range is bytes=900000000-999999999 and tailMaxBytes is 100,065,536.
            val tailSize = (length - endByte).coerceAtMost(128 * 1024 * 1024L)
            val startByte = endByte
            val endByteVal = endByte + tailSize - 1L
            val tailRange = "bytes=$startByte-$endByteVal"
            val tailMaxBytes = tailSize + 64 * 1024L
            
            Log.d("FrameRateUtils", "OkHttp AFR probe Pass 2 fetching range $tailRange (size: $tailSize bytes)")

            // The sparse attempt writes the tail at its real offset behind the head in the same
            // file, so it runs only with more than 50,000,000 bytes free, and a failed space query
            // counts as 0.
            val canSparseProbe = runCatching { context.cacheDir.usableSpace }.getOrDefault(0L) > 50_000_000L
            if (canSparseProbe) {
                val tailResult = switcher.fetchRange(currentUrl, headers, tailRange, tailMaxBytes, tempFile, startByte, cancelCheck)
                if (tailResult.ok && tailResult.partial && tempFile.length() > 0) {
                    val sparseProbe = switcher.probeFile(context, tempFile, deepProbe = true)
                    if (sparseProbe != null) {
                        Log.d("FrameRateUtils", "OkHttp AFR probe Pass 2 (sparse head+tail file) succeeded for MP4: FPS=${sparseProbe.fps}")
                        return sparseProbe
                    }
                }
            }

            // The compact fallback re-downloads the head, appends the tail directly after those
            // headBytes, then calls compactFile with that boundary before the deep parse.
            if (cancelCheck.invoke()) return null
            tempFile.delete()
            val headAgain = switcher.fetchRange(
                currentUrl, headers, "bytes=0-4194303",
                4259840L, tempFile, 0L, cancelCheck
            )
            if (headAgain.ok && headAgain.partial) {
                val headBytes = tempFile.length()
                val tailResult = switcher.fetchRange(currentUrl, headers, tailRange, tailMaxBytes, tempFile, headBytes, cancelCheck)
                if (tailResult.ok && tailResult.partial && tempFile.length() > 0) {
                    switcher.compactFile(tempFile, headBytes)
                    val compactProbe = switcher.probeFile(context, tempFile, deepProbe = true)
                    if (compactProbe != null) {
                        Log.d("FrameRateUtils", "OkHttp AFR probe Pass 2 (compact head+tail file) succeeded for MP4: FPS=${compactProbe.fps}")
                        return compactProbe
                    }
                }
            }
        } else {
            Log.w("FrameRateUtils", "MP4 box parsing could not resolve mdat end, aborting probe")
        }
        
        return null
    }
}
