package metadata

import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.TmdbSettings

/** A source of a title's details that fills a preview's missing artwork and text. */
interface MetaDataSource {
    suspend fun enrich(item: MetaPreview, settings: TmdbSettings): MetaPreview
}
