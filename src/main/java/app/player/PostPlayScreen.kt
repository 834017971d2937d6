package app.player

import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.VectorPainter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import coil3.compose.AsyncImagePainter
import com.manitux.nuviotv.R
import com.sysalin.tv.domain.model.ContentType
import com.sysalin.tv.domain.model.Meta
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The post-play screen: at the end of a title with no next episode, the first commit's post-play overlay
 * (PostPlayOverlayContent) shows the recommendation in front: its backdrop, details and buttons. The first button opens
 * its details ([onOpen]), the second steps to the next recommendation, the third closes the overlay; Back closes it too.
 */
fun PostPlayScreen(host: PlayerHost, recommendation: PostPlayRecommendation, onOpen: (PostPlayRecommendation) -> Unit, composer: h1.o_2) {
    val viewModel = host.viewModel
    val close = { viewModel.closePostPlay() }
    // Next is FunctionRefDispatcher's case 17 (one recommendation on).
    val next = { app.home.FunctionRefDispatcher(viewModel, 17)(); Unit }
    val focus = List(6) { remember { c2.a0_2() } }
    val states = List(4) { index -> remember { h1.i_2.s(if (index == 0) false else null) as h1.k1_2<Any?> } }
    val sizes = remember { listOf(h1.i_2.s(u3.f_2(480f)), h1.i_2.s(1f), h1.i_2.s(u3.f_2(16f))) as List<h1.e3_2<Any?>> }
    val scrim = io.sentry.hints.j_2.p(arrayOf(m9.z_2.y(0f, e2.z_2.k), m9.z_2.y(1f, e2.z_2.b)), 0f, 0f, 14) as e2.k0_2
    PostPlayOverlayContent(
        host.playbackStateMachine, close, next, recommendation, {}, scrim, recommendation.description.orEmpty(), focus[0], focus[1],
        // The details' rating sources (infoItems): the order of the PrivaVia ratings that the recommendation's entry carries.
        focus[2], states[0], states[1], host.playbackStateMachine.entries.value.values.firstOrNull { it.item.id == recommendation.id }?.item?.ratingSources.orEmpty(), sizes[0], sizes[1], sizes[2], true, VectorPainter(ImageVector("Play")),
        AsyncImagePainter(recommendation.imageUrl), { _: Any? -> onOpen(recommendation) }, { _: Any? -> }, false, states[2], focus[3],
        { onOpen(recommendation) }, focus[4], next, AsyncImagePainter(recommendation.backdropUrl), close, focus[5], h1.r1_2(0),
    ).invoke(v.Scope, composer, 0)
}

/**
 * The post-play details: the recommendation's card (the first commit's RecommendationCardRenderer: its poster, or its title
 * while it has none or the poster fails), then its details (the first commit's AnimatedContentLambda2, last kind: genres,
 * year and runtime, the ratings, the overview that [onToggle] opens in full and [onSelect] takes).
 */
object PostPlayDetails {
    @Suppress("UNUSED_PARAMETER")
    fun content(
        item: PostPlayRecommendation, text: String, active: Boolean, width: Float, alpha: Float, start: c2.a0_2, middle: c2.a0_2,
        end: c2.a0_2, onToggle: () -> Unit, onSelect: (Any?) -> Unit, infoItems: List<*>, composer: h1.o_2, changed: Int,
    ) {
        // The card fills the details' width, at most 120 dp high (no first-commit line gives its sizes); it shows while active.
        v.j_2.a(item, null, null, null, "postPlayRecommendationCard", null,
            RecommendationCardRenderer(LocalContext.current, 1f, 120f, active), composer, 0, 0)
        v.j_2.a(item, null, null, null, "postPlayRecommendationDetails", null,
            app.party.AnimatedContentLambda2(LocalContext.current, start, middle, end, item, infoItems, onToggle, onSelect), composer, 0, 0)
    }
}

/** The post-play buttons: open the recommendation's details, the next recommendation, close. */
@Suppress("UNUSED_PARAMETER")
class PostPlayButtons(
    val item: PostPlayRecommendation, val state: PostPlayState, val enabled: Boolean, val fallbackPainter: VectorPainter,
    val primaryPainter: AsyncImagePainter, val onSelect: Function1<*, *>, val onFocus: Function1<*, *>, val expanded: Boolean,
    val focusState: h1.k1_2<Any?>, val endFocus: c2.a0_2, val selection: h1.k1_2<Any?>, val startFocus: c2.a0_2, val middleFocus: c2.a0_2,
    val firstButtonFocus: c2.a0_2, val onFirstButton: Function0<*>, val secondButtonFocus: c2.a0_2, val onSecondButton: Function0<*>,
    val secondaryPainter: AsyncImagePainter, val onThirdButton: Function0<*>, val thirdButtonFocus: c2.a0_2, val buttonsState: h1.r1_2,
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        Row {
            Button(onClick = { onFirstButton() }, modifier = c2.d_2.d(x1.n_2.b, firstButtonFocus), enabled = enabled) {
                Text(stringResource(R.string.home_open_details))
            }
            Button(onClick = { onSecondButton() }, modifier = c2.d_2.d(x1.n_2.b, secondButtonFocus), enabled = enabled) {
                Text(stringResource(R.string.post_play_next))
            }
            Button(onClick = { onThirdButton() }, modifier = c2.d_2.d(x1.n_2.b, thirdButtonFocus), enabled = enabled) {
                Text(stringResource(R.string.action_close))
            }
        }
        return Unit
    }
}

/** Sets a screen's state to the value handed in, picked by kind: 0 is the post-play details' selected info item. */
class StateLambdas(private val kind: Int, private val state: MutableState<Any?>) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        state.value = value
    }
}

/**
 * At the end of a title with no next episode, while post-play recommendations are on: the first commit's loadMoreLikeThis
 * (Simkl's or Trakt's related titles, else TMDB's "more like this") for the title, shown on the post-play screen. Nothing
 * shows when there is none.
 */
fun PlayerViewModel.showPostPlay() {
    if (!playerSettings.postPlayRecommendationsEnabled) return
    val id = contentId ?: return
    val machine = playbackStateMachine ?: return
    val type = ContentType.fromString(if (contentType == "movie") "movie" else "series")
    scope.launch {
        val meta = Meta(id = id, type = type, name = contentName ?: initialVideoTitle, imdbId = id.takeIf { it.startsWith("tt") })
        // Each item is shown through the post-play entry load (StateBranchCoroutine kind 1), with the ratings that the
        // PrivaVia settings let through.
        machine.catalogs.clear()
        machine.catalogs.addAll(loadMoreLikeThis(machine, type, meta))
        machine.entries.value = emptyMap()
        val privaVia = machine.privaViaSettingsDataStore.settings.first()
        coroutineScope { StateBranchCoroutine(null, machine, RatingPreferences(privaVia.enabled, privaVia.showImdb), 1).invoke(this) }
        val recommendations = machine.entries.value.toSortedMap().values.map { it.item }.map {
            PostPlayRecommendation(it.id, it.name, it.poster, it.background, it.landscapePoster ?: it.poster, it.apiType, it.description,
                genres = it.genres, releaseInfo = it.releaseInfo, rating = it.imdbRating, privaViaRatings = it.privaViaRatings)
        }
        if (recommendations.isEmpty()) return@launch
        // Each recommendation's backdrop and logo load ahead of the screen (StateBranchCoroutine kind 2).
        val imageLoader = app.support.ContextImageLoader.create(context)
        recommendations.forEach { StateBranchCoroutine(it, imageLoader, context, 2).invoke(this) }
        sessionStats = sessionStats.copy(postPlayShownCount = sessionStats.postPlayShownCount + 1)
        _uiState.update { it.copy(showPostPlay = true, postPlayRecommendations = recommendations) }
    }
}

/** The post-play screen shows the recommendation [step] places further on (back for a negative step), round the list. */
fun PlayerViewModel.stepPostPlayRecommendation(step: Int) {
    _uiState.update { state ->
        val list = state.postPlayRecommendations
        if (list.isEmpty()) state else {
            val shift = Math.floorMod(step, list.size)
            state.copy(postPlayRecommendations = list.drop(shift) + list.take(shift))
        }
    }
}

fun PlayerViewModel.closePostPlay() {
    _uiState.update { it.copy(showPostPlay = false) }
}

/** The post-play screen's recommendation trailer: it plays in place of the screen (FunctionRefDispatcher 19), and when it ends the screen shows again (18, 20). */
fun PlayerViewModel.playPostPlayTrailer() {
    _uiState.update { it.copy(showPostPlay = false) }
}

fun PlayerViewModel.onPostPlayTrailerEnded() {
    _uiState.update { it.copy(showPostPlay = it.postPlayRecommendations.isNotEmpty()) }
}
