package app.player

import android.os.Process
import androidx.compose.runtime.DisposableEffectResult

/**
 * A title that the post-play screen recommends after playback ends: its poster's and backdrop's addresses (the backdrop
 * falls back to [backdropFallbackUrl]), its type and overview, and what its details (details.Recommendation, the same
 * thing) show: genres, release, runtime (minutes), two ratings shown only when [showRatings], PrivaVia's ratings.
 */
data class PostPlayRecommendation(
    val id: String, val title: String?, val imageUrl: String? = null, val backdropUrl: String? = null,
    val backdropFallbackUrl: String? = null, val type: String = "movie", val description: String? = null,
    val logoUrl: String? = null, val genres: List<String> = emptyList(), val releaseInfo: String? = null, val runtime: Int? = null,
    val rating: Float? = null, val secondaryRating: Float? = null, val privaViaRatings: com.sysalin.tv.domain.model.PrivaViaRatings? = null, val showRatings: Boolean = true,
)

/** The post-play overlay's state (PostPlayOverlayContent's name for it): the route's post-play machine, active until destroyed. */
typealias PostPlayState = PlaybackStateMachine

/** The post-play card's recommendation (RecommendationCardRenderer's name for it). */
typealias Recommendation = PostPlayRecommendation

/** The post-play transitions and frame waits (RecommendationCardRenderer's name for SwitchFunction1). */
typealias AnimationSpecLambda = SwitchFunction1

/** What the post-play screen's pieces share: the key that identifies a recommended item's fields. */
object PostPlayShared {
    /** A field's key: its text, trimmed and in lower case, so "Movie" and "movie " match. */
    fun keyOf(value: String?): String = value.orEmpty().trim().lowercase()

    /** The backdrop cross-fade's content: a full-size frame for the recommendation, which the remote image above covers. */
    val backdropContent: Function4<Any?, Any?, Any?, Any?, Any?> = { _, _, composer, _ ->
        e0.q_2.a(androidx.compose.foundation.layout.b_2.d(x1.n_2.b, 1.0f), composer as h1.o_2, 0)
    }
}

/** One of the player's overlay panels; a panel's class keys its transition. */
sealed interface OverlayPanel

/** The raised priority of thread [tid] while an effect is active: disposing it restores [previousPriority]. */
class ThreadPriorityEffect(private val scope: h1.d0_2, private val tid: Int, private val previousPriority: Int) : DisposableEffectResult {
    override fun dispose() {
        runCatching { Process.setThreadPriority(tid, previousPriority) }
    }
}

/** The post-play recommendation under the name that its opening (ActionLambda kind 29) reads. */
typealias RecommendationItem = PostPlayRecommendation
