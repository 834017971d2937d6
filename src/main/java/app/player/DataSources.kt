package app.player

import android.content.Context
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.okhttp.OkHttpDataSource

/** Where the player reads a stream: over HTTP (the player's client) with the stream's headers, each open logged. */
object DataSources {
    fun create(context: Context, headers: Map<String, String>): DataSource.Factory =
        DataSourceFactoryWrapper(
            OkHttpDataSource.Factory(HttpClientHolder.playerClient.value)
                .setDefaultRequestProperties(headers)
        )
}
