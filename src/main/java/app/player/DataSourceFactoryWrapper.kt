package app.player

import androidx.media3.datasource.DataSource
import androidx.media3.datasource.okhttp.OkHttpDataSource

/** Wraps every data source created by [upstream] in a [LoggingDataSource]. */
internal class DataSourceFactoryWrapper(
    private val upstream: OkHttpDataSource.Factory,
) : DataSource.Factory {
    /**
     * Every call wraps a fresh upstream source, so wrappers are never shared.
     */
    override fun createDataSource(): DataSource = LoggingDataSource(upstream.createDataSource())
}
