/*
 * Function object that maps each MetaPreview through ApiTypeResolver.mergeItem, using a fixed view
 * model, enabled flag and enrichment.
 */
package app.home

import com.sysalin.tv.domain.model.MetaPreview

import tmdb.TmdbEnrichment

    class TmdbMergeReference(
        val viewModel: HomeViewModel,
        val enabled: Boolean,
        val enrichment: TmdbEnrichment
    ) : (MetaPreview) -> MetaPreview {
        override fun invoke(preview: MetaPreview): MetaPreview {
            return ApiTypeResolver.mergeItem(viewModel, enabled, enrichment, preview)
        }
    }
