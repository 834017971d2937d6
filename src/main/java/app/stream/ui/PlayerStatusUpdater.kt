/*
 * Writes torrent streaming progress and an accent colour into player UI state.
 * collectTorrentStatus follows the torrent state flow, setting status text and a buffered fraction
 * in uiState. It settles the given deferred once enough bytes are delivered, or fails it on an
 * error. updateColor starts from a hash-derived default colour and replaces it with a colour
 * loaded on the IO dispatcher only when asked to and given a non-blank input.
 */
package app.stream.ui

import android.content.Context
import app.design.tokens.colorFromHash
import app.home.SizeLoader
import com.manitux.nuviotv.R
import com.sysalin.tv.core.torrent.TorrentState
import colors.Color2
import app.state.k1_2
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

class PlayerStatusUpdater {

    suspend fun StreamScreenViewModel.collectTorrentStatus(
        player: Boolean,
        context: Context,
        state: Long,
        progressTarget: CompletableDeferred<Unit>
    ) {
        torrentStatus.state.collectLatest { torrentState ->
            when (torrentState) {
                is TorrentState.Idle -> Unit
                is TorrentState.Connecting -> {
                    uiState.update {
                        it.copy(
                            status = context.getString(R.string.player_torrent_connecting_peers),
                            bufferedPosition = null
                        )
                    }
                }

                is TorrentState.Streaming -> {
                    // When player is true, the status text is cleared while streaming, but the
                    // buffered position below is still updated.
                    val status = if (player) {
                        null
                    } else {
                        val downloadSpeed = torrentState.downloadSpeed
                        // The thresholds are bytes per second. For example, 2621440 formats as
                        // "2.5" in MB/s, 512000 as "500" in KB/s, and 900 is passed on as a raw
                        // byte count.
                        val speed = if (downloadSpeed >= 1048576L) {
                            context.getString(
                                R.string.unit_speed_mb_s,
                                "%.1f".format(downloadSpeed / 1048576.0)
                            )
                        } else if (downloadSpeed >= 1024L) {
                            context.getString(
                                R.string.unit_speed_kb_s,
                                "%.0f".format(downloadSpeed / 1024.0)
                            )
                        } else {
                            context.getString(R.string.unit_speed_b_s, downloadSpeed)
                        }
                        context.getString(
                            R.string.player_torrent_loading_status,
                            context.getString(
                                R.string.unit_size_mb,
                                "%.1f".format(
                                    torrentState.loadedBytes / (0x100000.toDouble())
                                )
                            ),
                            context.getString(
                                R.string.player_torrent_peer_info,
                                torrentState.seeds,
                                torrentState.peers
                            ),
                            speed
                        )
                    }
                    // state is the byte target. With a 10 MB target and 3 MB delivered, this gives
                    // 0.3. Deliveries past the target clamp to 1.
                    uiState.update { it.copy(bufferedPosition = (torrentState.deliveredBytes.toFloat() / state).coerceIn(0f, 1f), status = status) }
                    // After the first call, complete returns false and changes nothing, so later
                    // states past the target leave the deferred as it is.
                    if (torrentState.deliveredBytes >= state) {
                        progressTarget.complete(Unit)
                    }
                }

                is TorrentState.Error -> {
                    // Collection continues after an error. completeExceptionally does nothing if
                    // the deferred has already completed.
                    progressTarget.completeExceptionally(Exception(torrentState.message))
                }
            }
        }
    }
    suspend fun updateColor(
        player: Boolean,
        player2: String,
        state: Long,
        input: String?,
        first: k1_2<Color2>,
        context: Context
    ) {
        // This colour is used on every path, including as the fallback given to SizeLoader.
        val defaultColor = colorFromHash(state, player2)
        
        if (!player) {
            first.value = Color2(defaultColor)
            return
        }
        
        if (input.isNullOrBlank()) {
            first.value = Color2(defaultColor)
            return
        }
        
        // Only the load runs on Dispatchers.IO. The assignment below happens back on the caller's
        // context.
        val fetchedColor = withContext(Dispatchers.IO) {
            SizeLoader(context, input, defaultColor)
        }
        
        first.value = fetchedColor
    }
}
