/*
 * Bundles everything known about one playback failure into a single immutable value: the
 * diagnostics snapshot and error, the content's identity, the stream's source and headers, the
 * player's position and track state, and optional settings and analytics.
 */
package app.data

import app.media.DiagnosticsSnapshot

/**
 * Diagnostics, error, stream URL, both header maps, player engine, loading state and the torrent
 * flag are required; every other field is nullable, and the header maps accept keys and values of
 * any type.
 */
data class PlaybackIssueReportInput(
        val diagnostics: DiagnosticsSnapshot,
        val error: PlaybackIssueErrorInput,
        val title: String?,
        val contentName: String?,
        val contentId: String?,
        val contentType: String?,
        val videoId: String?,
        val season: Int?,
        val episode: Int?,
        val episodeTitle: String?,
        val releaseYear: String?,
        val streamUrl: String,
        val streamMimeType: String?,
        val streamName: String?,
        val addonName: String?,
        val videoHash: String?,
        val videoSize: Long?,
        val requestHeaders: Map<*, *>,
        val responseHeaders: Map<*, *>,
        val playerEngine: String,
        val loading: LoadingState,
        val positionMs: Long?,
        val durationMs: Long?,
        val bufferedPositionMs: Long?,
        val selectedAudioTrack: String?,
        val selectedSubtitleTrack: String?,
        val isTorrentStream: Boolean,
        val playbackSettings: PlaybackIssuePlaybackSettingsInput?,
        val playbackAnalytics: app.player.PlaybackAnalytics?
)
