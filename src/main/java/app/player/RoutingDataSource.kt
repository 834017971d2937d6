package app.player

import android.net.Uri
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.TransferListener

/**
 * Opens a URI that [routes] names at its routed URI through [media]; every other URI goes to a
 * source from a fresh [SwitchingDataSource.Factory] made by [switch].
 */
class RoutingDataSource(
    private val media: DataSource.Factory,
    private val routes: Map<Uri, Uri>,
    private val switch: () -> SwitchingDataSource.Factory,
) : DataSource {
    private val listeners = ArrayList<TransferListener>()
    private var current: DataSource? = null

    override fun addTransferListener(transferListener: TransferListener) {
        listeners.add(transferListener)
    }

    override fun open(dataSpec: DataSpec): Long {
        val routed = routes[dataSpec.uri]
        val source = if (routed != null) media.createDataSource() else switch().createDataSource()
        listeners.forEach(source::addTransferListener)
        current = source
        return source.open(if (routed != null) DataSpec(routed, dataSpec.position, dataSpec.length, dataSpec.httpRequestHeaders) else dataSpec)
    }

    override fun read(buffer: ByteArray, offset: Int, length: Int): Int = current!!.read(buffer, offset, length)

    override fun getUri(): Uri? = current?.uri

    override fun close() {
        current?.close()
        current = null
    }
}
