/*
 * Hands each call to an upstream source made fresh on every open; listeners registered here are
 * passed to each new upstream, and read and getUri go to whatever upstream the last open made, so
 * open must come before read, and close drops it.
 */
package app.player

import android.net.Uri
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.TransferListener

/**
 * The stream's source: each open switches to a fresh upstream source, and a request for the
 * stream's own URL carries the stream's headers.
 */
class SwitchingDataSource(private val factory: Factory) : DataSource {
    /**
     * Kept here because upstreams are created later; each one gets every listener added so far.
     */
    private val listeners = ArrayList<TransferListener>()
    private var upstream: DataSource? = null

    class Factory(
        val upstreamFactory: DataSource.Factory,
        val streamUrl: String,
        val streamHeaders: Map<String, String>,
        val useProxyForMoov: Boolean,
    ) : DataSource.Factory {
        override fun createDataSource(): DataSource = SwitchingDataSource(this)
    }

    override fun addTransferListener(transferListener: TransferListener) {
        listeners.add(transferListener)
    }

    override fun open(dataSpec: DataSpec): Long {
        upstream?.close()
        val source = factory.upstreamFactory.createDataSource()
        listeners.forEach(source::addTransferListener)
        upstream = source
        val spec = if (dataSpec.uri.toString() != factory.streamUrl) dataSpec
        else DataSpec(dataSpec.uri, dataSpec.position, dataSpec.length, factory.streamHeaders + dataSpec.httpRequestHeaders)
        return source.open(spec)
    }

    override fun read(buffer: ByteArray, offset: Int, length: Int): Int = upstream!!.read(buffer, offset, length)

    override fun getUri(): Uri? = upstream?.uri

    override fun close() {
        upstream?.close()
        upstream = null
    }
}
