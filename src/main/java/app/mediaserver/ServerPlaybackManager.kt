/*
 * Keeps a registry of ServerPlayback entries keyed by play session id, guarded by lock, and makes
 * every network call outside that lock. start gets a client through the repository, begins
 * playback and evicts all non-retained entries. restart and switchSubtitles replay an existing
 * entry with new stream indices and swap it in only when that succeeds. Lookups return null for a
 * null or unregistered id.
 */
package app.mediaserver

import android.os.SystemClock
import android.util.Log
import app.privavia.toFailureStatus
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import mediabrowser.AuthorizedApiBase
import mediabrowser.Item2

/**
 * Tracks active media-server playback sessions by play session id and restarts them with new
 * stream selections.
 */
class ServerPlaybackManager(private val repository: LibraryRepository) {
    val scope = CoroutineScope(SupervisorJob())
    val clock: () -> Long = { SystemClock.elapsedRealtime() }
    /**
     * Guards every read and write of sessions, and is held only around map operations, never
     * across a suspending call.
     */
    val lock = Any()
    val sessions = LinkedHashMap<String?, ServerPlayback>()

    /** Returns the index of the first default stream, if any. */
    private fun defaultStreamIndex(streams: List<ServerTrack>): Int? =
        streams.firstOrNull { it.selected }?.index

    suspend fun start(request: ServerPlaybackRequest): ServerPlaybackSession {
        val (client, connection, session) = repository.withConnection(request.target.item.connectionId) { client, connection ->
            Triple(client as AuthorizedApiBase, connection, client.play(connection, request))
        }
        // Sessions that are not retained are replaced by the new one and stopped outside the lock.
        val stale: List<ServerPlayback>
        synchronized(lock) {
            val staleIds = sessions.filterValues { !it.retained }.keys.toList()
            stale = staleIds.mapNotNull { sessions.remove(it) }
            sessions[session.playSessionId] = ServerPlayback(this, client, connection, session)
        }
        // Stopping runs after the lock is released, so that work never holds up other threads
        // waiting on the map.
        stale.forEach { it.stop() }
        return session
    }

    suspend fun restart(
        playSessionId: String,
        playback: ServerPlayback,
        audioStreamIndex: Int?,
        subtitleStreamIndex: Int?,
    ): ServerPlaybackSession? {
        // Reuses the existing target, so only the audio and subtitle indices differ from the
        // running session.
        val request = ServerPlaybackRequest(
            playback.playback.target,
            ServerPlayerCapabilities(false),
            audioStreamIndex,
            subtitleStreamIndex,
        )
        // A failed play leaves the old entry registered and running, and cancellation is rethrown
        // so the coroutine still cancels.
        val session = try {
            playback.provider.play(playback.session, request)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.w(
                "ServerPlayback",
                "Playback restart for ${playback.playbackKey} failed: ${e.toFailureStatus()} (${e.message})",
            )
            return null
        }
        // The old entry is stopped before the new one is stored, so a provider that returns the
        // same play session id keeps the new entry.
        stop(playSessionId)
        synchronized(lock) {
            sessions[session.playSessionId] = ServerPlayback(this, playback.provider, playback.session, session)
        }
        return session
    }

    suspend fun fetchCurrentItem(playSessionId: String?): Item2? {
        if (playSessionId == null) return null
        // The lock covers only the map read, and the item request runs without it.
        val playback = synchronized(lock) { sessions[playSessionId] } ?: return null
        return playback.provider.item(playback.session, playback.playback.target.item.itemId)
    }

    fun findSession(playSessionId: String?): ServerPlaybackSession? {
        if (playSessionId == null) return null
        val playback = synchronized(lock) { sessions[playSessionId] } ?: return null
        return playback.playback
    }

    fun stop(playSessionId: String?) {
        if (playSessionId == null) return
        val playback = synchronized(lock) { sessions.remove(playSessionId) } ?: return
        playback.stop()
    }

    /** Restarts a transcoded session with the default audio stream and the given subtitle stream. */
    suspend fun switchSubtitles(playSessionId: String?, subtitleStreamIndex: Int?): ServerPlaybackSession? {
        if (playSessionId == null) return null
        val playback = synchronized(lock) { sessions[playSessionId] } ?: return null
        val session = playback.playback
        // Direct-play sessions are never restarted and yield null, leaving the current session as
        // it is.
        if (session.playMethod == PlayMethod.DIRECT_PLAY) return null
        // When no audio track is marked selected, a null audio index is passed.
        return restart(playSessionId, playback, defaultStreamIndex(session.audioTracks), subtitleStreamIndex)
    }
}
