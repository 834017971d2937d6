/*
 * Packs many one-argument lambdas into a single class. The constructor's kind picks a branch,
 * captured is the value the lambda closed over, and p1 is the argument of each call. Every branch
 * casts both values to the types it expects, so a kind paired with a captured value of another
 * type throws ClassCastException when invoked. Some branches return a computed value, such as a
 * Boolean, an avatar URL or an EpisodeInfo. Others perform a side effect and return Unit, and many
 * only forward the pair to a library helper.
 */
package app.alignment

import android.net.Uri
import app.ui.MetaDetailsViewModel
import app.ui.settings.BellebexSettingsViewModel
import app.navigation.LockedSection
import app.profile.ui.CacheController
import app.render.ScaledContent
import app.search.QueryChanged
import app.search.SearchViewModel
import app.sync.PresenceIdentity
import app.trakt.EpisodeInfo
import com.sysalin.tv.core.server.BellebexFormatterSettings
import com.sysalin.tv.data.remote.dto.trakt.TraktEpisodeDto
import com.sysalin.tv.data.remote.dto.trakt.TraktSeasonDto
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.ScraperInfo
import io.github.jan.supabase.auth.AndroidKt
import io.github.jan.supabase.realtime.PresenceJoinConfig
import io.github.jan.supabase.storage.BucketApiImpl
import io.github.jan.supabase.storage.BucketListFilter
import io.github.jan.supabase.storage.ImageTransformation
import io.github.jan.supabase.storage.UploadOptionBuilder
import io.github.jan.supabase.storage.resumable.ResumableCacheEntry
import io.github.jan.supabase.storage.resumable.ResumableClientImpl
import io.ktor.client.plugins.HttpRequestRetryLambdas as HttpRequestRetryKt
import io.ktor.client.plugins.sse.DefaultClientSSESession
import io.ktor.client.plugins.sse.DefaultClientSSESessionLambdas
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.CodecsLambdas as CodecsKt
import io.ktor.http.ContentType
import io.ktor.http.MimesLambdas as MimesKt
import io.ktor.http.cio.CIOHeaders
import io.ktor.http.cio.CIOLambdas
import io.ktor.http.cio.MultipartEvent
import io.ktor.network.sockets.ReadWriteSocket
import io.ktor.network.sockets.SocketBaseLambdas
import io.ktor.util.cio.FileChannelsLambdas as FileChannelsKt
import io.ktor.websocket.PingPongLambdas as PingPongKt
import `is`.xyz.mpv.Utils
import java.lang.reflect.Method
import java.util.concurrent.CompletableFuture
import kotlin.jvm.internal.TypeReference
import app.support.TypeReferenceLambdas
import kotlin.math.abs
import kotlin.reflect.KTypeProjection
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.internal.ExceptionsConstructorCopy as ExceptionsConstructorKt
import kotlinx.coroutines.launch

/** One-argument callback that runs the small function selected by [kind] on [captured]. */
class CallbackDispatcher(
    private val captured: Any?,
    private val kind: Int
) : (Any?) -> Any? {

    /**
     * Kinds 0 through 28 are matched explicitly. Any other kind, including a negative one, reaches
     * the final else branch.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> run {
            val candidate = p1 as Candidate
            val reference = captured as Candidate
            // True when the two offsets differ by at least 3000. Offsets 12000 and 14500 differ by
            // 2500, which gives false; 12000 and 15000 give true.
            abs(candidate.offset - reference.offset) >= 3_000
        }
        // Uses equals, so the captured value is the family being looked for.
        1 -> (p1 as PairHypothesis).family == captured
        2 -> {
            val state = captured as ScaledContent
            d7.a_2.x(p1 as g2.d_2, state.content)
            Unit
        }
        3 -> {
            val info = captured as ScraperInfo
            val semantics = p1 as f3.c0_2
            f3.a0_2.e(semantics, 2)
            // The second call gets On when the scraper info is enabled and Off otherwise.
            f3.a0_2.h(semantics, if (info.enabled) h3.a_2.On else h3.a_2.Off)
            Unit
        }
        4 -> {
            // A null argument yields null without touching the repository. Otherwise the URL is
            // looked up against the current snapshot of avatarItems.
            val model = captured as CacheController
            (p1 as String?)?.let { model.avatarRepository.getAvatarImageUrl(it, model.avatarItems.value) }
        }
        5 -> {
            (captured as c2.r_2).i(6, true)
            Unit
        }
        // Kinds 6 through 19 only forward the pair to a helper. Kind 19 passes the argument first
        // and the captured list second, the reverse of the other cases.
        6 -> AndroidKt.c(captured as Uri, p1 as String)
        7 -> BucketApiImpl.v(captured as ImageTransformation, p1 as be.f0_2)
        8 -> BucketListFilter.a(captured as BucketListFilter, p1 as be.f0_2)
        9 -> ResumableClientImpl.c(captured as ResumableCacheEntry, p1 as UploadOptionBuilder)
        10 -> HttpRequestRetryKt.b(captured as HttpRequestBuilder, p1 as Throwable?)
        11 -> DefaultClientSSESessionLambdas.a(captured as DefaultClientSSESession, p1 as Throwable?)
        12 -> CodecsKt.b(captured as StringBuilder, p1 as Byte)
        13 -> MimesKt.a(captured as ContentType, p1 as String)
        14 -> CIOLambdas.a(captured as CIOHeaders, p1 as Int)
        15 -> CIOLambdas.a(captured as MultipartEvent.MultipartPart, p1 as Throwable?)
        16 -> SocketBaseLambdas.e(captured as ReadWriteSocket, p1 as Throwable?)
        17 -> FileChannelsKt.a(captured as Lazy<*>, p1 as Throwable?)
        18 -> PingPongKt.a(captured as CompletableJob, p1 as Throwable?)
        19 -> Utils.c(p1 as String, captured as ArrayList<*>)
        // Passes true unless the captured value is the LockedSection object itself.
        20 -> {
            (p1 as c2.t_2).c(captured != LockedSection)
            Unit
        }
        21 -> {
            // The episode's own season number wins over the season's. The result is null when
            // neither is present or the episode has no number. For example, episode season null,
            // season number 2 and episode number 5 give EpisodeInfo(2, 5, title, null).
            val season = captured as TraktSeasonDto
            val episode = p1 as TraktEpisodeDto
            (episode.season ?: season.number)?.let { seasonNumber ->
                episode.number?.let { EpisodeInfo(seasonNumber, it, episode.title, null) }
            }
        }
        22 -> {
            val viewModel = captured as BellebexSettingsViewModel
            val settings = p1 as BellebexFormatterSettings
            // The UI state takes the new template and preference values synchronously. Saving runs
            // afterwards in a launched coroutine, and nothing here restores the previous state if
            // the save fails.
            viewModel.uiState.update { current ->
                current.copy(
                    streamPreferences = settings.streamPreferences,
                    streamNameTemplate = settings.nameTemplate,
                    streamDescriptionTemplate = settings.descriptionTemplate
                )
            }
            androidx.lifecycle.s0_2.i(viewModel).launch {
                viewModel.saveFormatterSettings(settings)
            }
            Unit
        }
        23 -> TypeReferenceLambdas.a(captured as TypeReference, p1 as KTypeProjection)
        // The awaited future is cancelled when the awaiting coroutine completes first.
        24 -> {
            (captured as CompletableFuture<*>).cancel(false)
            Unit
        }
        25 -> ExceptionsConstructorKt.d(captured as Method, p1 as Throwable)
        26 -> {
            // Copies the captured identity's key into the join configuration and leaves its other
            // fields as they are.
            val identity = captured as PresenceIdentity
            (p1 as PresenceJoinConfig).key = identity.key
            Unit
        }
        // Each new query string reaches the search view model as a QueryChanged event.
        27 -> {
            (captured as SearchViewModel).onEvent(QueryChanged(p1 as String))
            Unit
        }
        // Forwards the selected preview with null as the second argument of onItemSelected.
        28 -> {
            (captured as MetaDetailsViewModel).actions.onItemSelected(p1 as MetaPreview, null)
            Unit
        }
        else -> {
            // Any kind not matched above lands here, so an unexpected kind still runs these casts
            // and throws if the values have other types.
            val format = captured as md.e2_2
            md.i2_2.d(p1 as md.a0_2, format.a)
            Unit
        }
    }
}
