/*
 * Builds a RoutingDataSource over the given media factory and route map. It supplies a lambda that
 * creates a SwitchingDataSource.Factory for the configured stream URL and headers, with
 * useProxyForMoov set. That factory is only built when RoutingDataSource invokes the lambda.
 */
package app.player

import android.net.Uri
import androidx.media3.datasource.DataSource

class RoutingDataSourceFactory(
    private val media: DataSource.Factory,
    val streamUrl: String,
    val streamHeaders: Map<String, String>,
    private val routes: Map<Uri, Uri>
) : DataSource.Factory {
    override fun createDataSource(): DataSource {
        val base = media
        val switch = {
            SwitchingDataSource.Factory(
                upstreamFactory = base,
                streamUrl = streamUrl,
                streamHeaders = streamHeaders,
                useProxyForMoov = true
            )
        }
        return RoutingDataSource(base, routes, switch)
    }
}
