/*
 * Reads a video's frame rate and size through NextLib and keeps per-media credential, subtitle and
 * connect-action state in line with the current media signatures. Every function here only builds
 * a suspend CoroutineScope lambda; nothing happens until the caller runs that lambda. The probe
 * returns null early for sources it won't open, then tries one or two URLs in turn. The three
 * reconcile functions change the maps and state holders passed to them in place.
 */
package app.player

import android.net.Uri
import android.util.Log
import connection.BluetoothConnectionState
import connection.BluetoothConnectionStatus
import connection.PremiumizeConnectionStatus
import connection.TraktConnectionState
import io.github.anilbeesetti.nextlib.mediainfo.MediaInfo
import io.github.anilbeesetti.nextlib.mediainfo.MediaInfoBuilder
import kotlinx.coroutines.CoroutineScope
import media.FrameRateMediaInfo
import app.media.FrameRateUtils
import recent.RecentPlaybackConnectTarget
import state.StateHolder
import subtitle.PlayerSubtitlePlaybackUrl
import trakt.TraktAuthStatus

/**
 * The result is the first candidate URL whose video stream reports an accepted frame rate, or null
 * when the source is rejected up front or no candidate gives one.
 */
internal fun PlaybackController.probeVideoFrameRateInfoWithNextLib(
    sourceUrl: String,
    headers: Map<String, String>,
    fallbackUrl: String?,
    urlTypeHint: String?,
): suspend CoroutineScope.() -> FrameRateMediaInfo? = probe@{
    val context = this@probeVideoFrameRateInfoWithNextLib.context
    if (sourceUrl.isBlank() || FrameRateUtils.isHlsLikeMediaUrl(sourceUrl)) return@probe null
    // Skip sources that need request headers other than Range, User-Agent or Connection.
    val needsHeaders = headers.any { (key, value) ->
        !value.isBlank() &&
            !key.equals("Range", ignoreCase = true) &&
            !key.equals("User-Agent", ignoreCase = true) &&
            !key.equals("Connection", ignoreCase = true)
    }
    if (needsHeaders) return@probe null
    // The scheme is checked only for media that doesn't look local or pseudo-local. A URL with no
    // scheme found gets through, and so do remote, file and content schemes.
    if (!FrameRateUtils.isLikelyLocalOrPseudoLocalMedia(sourceUrl, fallbackUrl, urlTypeHint)) {
        val scheme = FrameRateUtils.extractScheme(sourceUrl)
        if (scheme !in FrameRateUtils.REMOTE_SCHEMES && scheme != "file" && scheme != "content" && scheme != null) {
            return@probe null
        }
    }

    val originalUrl = FrameRateUtils.originalRemoteMediaUrl(sourceUrl)
    val probeOriginalFirst = FrameRateUtils.shouldProbeOriginalUrlFirst(sourceUrl)
    // The original remote URL is tried first when preferred, otherwise after the source URL.
    val candidates = buildList {
        // If the original URL is blank or equal to sourceUrl, the list is just [sourceUrl], so no
        // URL is probed twice.
        if (probeOriginalFirst && !originalUrl.isNullOrBlank() && originalUrl != sourceUrl) {
            add(originalUrl)
            add(sourceUrl)
        } else {
            add(sourceUrl)
            if (!originalUrl.isNullOrBlank() && originalUrl != sourceUrl) {
                add(originalUrl)
            }
        }
    }

    for (candidate in candidates) {
        var mediaInfo: MediaInfo? = null
        try {
            val uri = Uri.parse(candidate)
            val builder = MediaInfoBuilder()
            builder.from(context, uri)
            // mediaInfo is set before the stream checks, so the finally block releases it even
            // when a later continue skips this candidate.
            mediaInfo = builder.build() ?: continue
            val video = mediaInfo.videoStream ?: continue
            val detectedFps = video.frameRate.toFloat()
            // A rate that fails this check doesn't end the probe; the loop moves on to the next
            // candidate.
            if (!FrameRateUtils.isDoverMediaInfoFrameRate(detectedFps)) continue
            return@probe FrameRateMediaInfo(
                fps = detectedFps,
                displayFps = FrameRateUtils.staticGridFrameRate(detectedFps),
                videoWidth = video.frameWidth.takeIf { it > 0 },
                videoHeight = video.frameHeight.takeIf { it > 0 },
            )
        } catch (t: Throwable) {
            // A failing candidate is only logged, and the loop goes on with the next candidate.
            Log.w("FrameRateUtils", "NextLib frame rate probe failed: ${t.message}")
        } finally {
            // Releasing must never abort the probe loop.
            runCatching { mediaInfo?.release() }
        }
    }
    null
}

/**
 * Each of the four maps loses every key not in activeSignatures, through its keys view. An empty
 * set clears all four.
 */
internal fun reconcileCredentials(
    playerSubtitleCredentials: MutableMap<String, *>,
    activeSignatures: Set<String>,
    retainedSubtitleUrls: MutableMap<String, *>,
    retainedPlaybackCredentials: MutableMap<String, *>,
    mediaStreamCredentials: MutableMap<String, *>,
): suspend CoroutineScope.() -> Unit = {
    playerSubtitleCredentials.keys.retainAll(activeSignatures)
    retainedSubtitleUrls.keys.retainAll(activeSignatures)
    retainedPlaybackCredentials.keys.retainAll(activeSignatures)
    mediaStreamCredentials.keys.retainAll(activeSignatures)
}

/**
 * Both maps are first cut down to the current signatures, with duplicates merged by toSet. The
 * retained subtitle selection is then dropped if its media signature is no longer current.
 */
internal fun reconcileRetainedSelectionForCurrentMediaSignature(
    playerOfflineClearSignatures: List<String>,
    retainedPlaybackCredentials: MutableMap<String, *>,
    retainedSubtitleUrls: MutableMap<String, PlayerSubtitlePlaybackUrl>,
    retainedSubtitleSelection: StateHolder<Pair<String, String>?>,
): suspend CoroutineScope.() -> Unit = {
    val signatures = playerOfflineClearSignatures.toSet()
    retainedPlaybackCredentials.keys.retainAll(signatures)
    retainedSubtitleUrls.keys.retainAll(signatures)
    val selection = retainedSubtitleSelection.value
    if (selection != null) {
        val (mediaSignature, targetId) = selection
        // A selection whose media signature is gone is released and cleared.
        if (mediaSignature !in signatures) {
            // The map was pruned just above, so this lookup finds an entry only when targetId is
            // itself one of the current signatures.
            val subtitleUrl = retainedSubtitleUrls[targetId]
            if (subtitleUrl != null) {
                runCatching { subtitleUrl.release() }
            }
            // The selection is cleared even when no subtitle URL was found to release.
            retainedSubtitleSelection.value = null
        }
    }
}

/**
 * Both holders are cleared only when the pending action matches the target and that target's
 * service is connected. For example, target TRAKT, pending TRAKT and Trakt CONNECTED clears both;
 * pending BLUETOOTH leaves both as they are.
 */
internal fun resolveRecentPlaybackConnectAction(
    recentConnectTarget: StateHolder<RecentPlaybackConnectTarget?>,
    bluetoothConnectionStatus: StateHolder<BluetoothConnectionStatus>,
    traktConnectionState: StateHolder<TraktConnectionState>,
    premiumizeConnectionStatus: StateHolder<PremiumizeConnectionStatus>,
    pendingRecentPlaybackAction: StateHolder<RecentPlaybackConnectTarget?>,
): suspend CoroutineScope.() -> Unit = {
    val connected = when (recentConnectTarget.value) {
        // With no target, connected stays false, so nothing is cleared.
        null -> false
        RecentPlaybackConnectTarget.BLUETOOTH ->
            bluetoothConnectionStatus.value.state == BluetoothConnectionState.CONNECTED
        RecentPlaybackConnectTarget.TRAKT ->
            traktConnectionState.value.status == TraktAuthStatus.CONNECTED
        RecentPlaybackConnectTarget.PREMIUMIZE -> premiumizeConnectionStatus.value.isConnected
    }
    if (pendingRecentPlaybackAction.value == recentConnectTarget.value && connected) {
        pendingRecentPlaybackAction.value = null
        recentConnectTarget.value = null
    }
}
