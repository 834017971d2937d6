package app.mediaserver

import android.util.Log
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

/**
 * One playback session on a server connection. Remembers when and at which position the last
 * command was sent, and queues commands on [commands].
 */
class ServerPlayback(
    val host: ServerPlaybackManager,
    val provider: Identifiable,
    val session: LibraryRequest,
    val playback: ServerPlaybackSession
) {
    /**
     * Combines provider id and item id, e.g. provider "p1" and item "42" give "p1 item 42".
     */
    val playbackKey: String = "${provider.id} item ${playback.target.item.id}"
    val commands = Channel<ServerPlaybackEvent>(Channel.UNLIMITED)
    var started = false
    var closed = false
    var position = 0L
    var lastSeekPosition = 0L
    var lastCommandTime = 0L

    init {
        Log.i("ServerPlayback", "Prepared $playbackKey as ${playback.playMethod} ${playback.transcodeReasons}")
        // Reports a stop at position 0 for the item as soon as the session is prepared, off the
        // caller's thread. A ServerException is swallowed, so a failed report never blocks
        // playback.
        host.scope.launch {
            try {
                provider.stopPlayback(
                    input = ServerPlaybackStopInput(
                        sessionId = playback.sessionToken,
                        itemId = playback.target.item.id,
                        positionMs = 0,
                        played = false,
                        stopped = true
                    )
                )
            } catch (ignored: ServerException) {
                // Best-effort only; a failure here is ignored.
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
        synchronized(host.mutex) {
            sendCommand(PlaybackCommand.STOP, position, true)
            commands.close()
        }
    }
}
