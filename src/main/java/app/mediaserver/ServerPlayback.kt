package app.mediaserver

import android.util.Log
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import mediabrowser.AuthorizedApiBase

/**
 * One playback session on a server connection. Remembers when and at which position the last
 * command was sent, and queues commands on [commands].
 */
class ServerPlayback(
    val host: ServerPlaybackManager,
    val provider: AuthorizedApiBase,
    val session: LibraryRequest,
    val playback: ServerPlaybackSession
) {
    /**
     * Combines provider id and item id, e.g. provider "p1" and item "42" give "p1 item 42".
     */
    val playbackKey: String = "${provider.id} item ${playback.target.item.itemId}"
    val commands = Channel<ServerPlaybackEvent>(Channel.UNLIMITED)
    var started = false
    var closed = false
    var position = 0L
    var lastSeekPosition = 0L
    var lastCommandTime = 0L
    /** A retained session survives the start of another. */
    var retained = false

    init {
        Log.i("ServerPlayback", "Prepared $playbackKey as ${playback.playMethod} ${playback.transcodeReasons}")
        // Reports a stop at position 0 for the item as soon as the session is prepared, off the
        // caller's thread. A ServerException is swallowed, so a failed report never blocks
        // playback.
        host.scope.launch {
            try {
                provider.stopPlayback(
                    session,
                    input = ServerPlaybackStopInput(
                        sessionId = playback.playSessionId,
                        itemId = playback.target.item.itemId,
                        positionMs = 0,
                        played = false,
                        stopped = true
                    )
                )
            } catch (ignored: ServerException) {
                // Best-effort only; a failure here is ignored.
            }
            // Then each queued command is reported in order, until the channel closes after STOP.
            for (event in commands) {
                try {
                    provider.reportPlayback(
                        session, event.type.state, playback.target.item.itemId, playback.mediaSourceId,
                        playback.playSessionId, event.positionMs, event.isPaused,
                    )
                } catch (ignored: ServerException) {
                }
            }
        }
    }

    fun sendCommand(command: PlaybackCommand, positionMs: Long, paused: Boolean) {
        // Time and seek position are recorded even after the channel is closed, when the event
        // itself is dropped.
        lastCommandTime = host.clock()
        lastSeekPosition = positionMs
        // The channel is unlimited, so trySend never fails for capacity, only after close.
        commands.trySend(ServerPlaybackEvent(command, positionMs, paused))
    }

    fun stop() {
        // STOP must be queued before close(), or trySend on the closed channel would drop it.
        synchronized(host.lock) {
            sendCommand(PlaybackCommand.STOP, position, true)
            commands.close()
        }
    }
}
