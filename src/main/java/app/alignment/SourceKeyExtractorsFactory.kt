/*
 * Wraps a media3 ExtractorsFactory so that each extractor it creates, with or without a URI and
 * headers, comes back wrapped in a TrackingExtractor tagged with the source key.
 */
package app.alignment

import android.net.Uri
import androidx.media3.extractor.Extractor
import androidx.media3.extractor.ExtractorsFactory
import androidx.media3.extractor.ExtractorsFactory as ExtractorsDelegate

internal class SourceKeyExtractorsFactory(
    val delegate: ExtractorsDelegate,
    val sourceKey: String,
) : ExtractorsFactory {
    init {
        // Building the factory with a non-blank key, under SourceRegistry.lock, raises that key's
        // count, starts a fresh empty group and drops any stored ranges, flags and sizes for it. A
        // blank key leaves the registry untouched.
        if (sourceKey.isNotBlank()) {
            synchronized(SourceRegistry.lock) {
                SourceRegistry.counts[sourceKey] = (SourceRegistry.counts[sourceKey] ?: 0L) + 1L
                SourceRegistry.groups[sourceKey] = mutableMapOf()
                SourceRegistry.ranges.remove(sourceKey)
                SourceRegistry.flags.remove(sourceKey)
                SourceRegistry.sizes.remove(sourceKey)
            }
        }
    }

    override fun createExtractors(): Array<Extractor> =
        delegate.createExtractors().map { extractor -> TrackingExtractor(extractor, sourceKey) }.toTypedArray()

    override fun createExtractors(
        uri: android.net.Uri,
        responseHeaders: MutableMap<String, MutableList<String>>,
    ): Array<Extractor> = delegate.createExtractors(uri, responseHeaders)
        .map { extractor -> TrackingExtractor(extractor, sourceKey) }
        .toTypedArray()
}
