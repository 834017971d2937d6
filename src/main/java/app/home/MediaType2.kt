/*
 * Wraps one TMDB recommendation as a suspend block that builds the recommendation's preview from
 * the service, the expected type and two languages, with the coroutine scope it is run with going
 * unread.
 */
package app.home

import com.sysalin.tv.data.remote.api.TmdbDiscoverResult
import com.sysalin.tv.domain.model.MetaPreview
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import tmdb.TmdbMetadataService
import tmdb.buildTmdbPreview

/** One TMDB recommendation's preview, built beside the others (SuspendTask2's last kind starts one per recommendation). */
class MediaType2(
    private val recommendation: TmdbDiscoverResult,
    private val language: String,
    private val service: TmdbMetadataService,
    private val expectedType: String,
    private val imageLanguage: String,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> MetaPreview? {
    /**
     * The scope is not read. imageLanguage is passed before language here, the reverse of the
     * constructor's order, so swapping them changes which language each lookup uses. A null
     * preview from buildTmdbPreview is returned as it is.
     */
    override suspend fun invoke(scope: CoroutineScope): MetaPreview? =
        buildTmdbPreview(service, recommendation, expectedType, imageLanguage, language)
}
