package app.player

import android.content.Context
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.okhttp.OkHttpDataSource
import com.sysalin.tv.data.local.PlayerSettings

/**
 * Where the player reads a stream: over HTTP (the player's client) with the stream's headers, each open logged; with the
 * buffer engine on, through the parallel range source (its connections and chunk size from the player's settings).
 */
object DataSources {
    /** The read settings of the player that builds its sources now (set with its buffer engine switch). */
    @Volatile
    var mediaSource: PlayerMediaSource? = null

    fun create(context: Context, headers: Map<String, String>): DataSource.Factory {
        val engine = mediaSource?.takeIf { it.bufferEngineEnabled }
            ?: return DataSourceFactoryWrapper(
                OkHttpDataSource.Factory(HttpClientHolder.playerClient.value)
                    .setDefaultRequestProperties(headers)
            )
        val defaults = PlayerSettings()
        val chunkKb = if (engine.useParallel) engine.parallelChunkKb else defaults.parallelChunkSizeKb
        val connections = if (engine.useParallel) engine.parallelConnections else defaults.parallelConnectionCount
        return DataSource.Factory {
            LoggingDataSource(ParallelRangeDataSource(HttpClientHolder.playerClient.value, headers, chunkKb * 1024, connections))
        }
    }
}
