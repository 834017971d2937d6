package app.player

import android.os.Process
import androidx.compose.runtime.DisposableEffectResult

/** A title that the post-play screen recommends after playback ends, with its poster's address. */
data class PostPlayRecommendation(val id: String, val title: String?, val imageUrl: String? = null)

/** The post-play card's recommendation (RecommendationCardRenderer's name for it). */
typealias Recommendation = PostPlayRecommendation

/** The post-play transitions and frame waits (RecommendationCardRenderer's name for SwitchFunction1). */
typealias AnimationSpecLambda = SwitchFunction1

/** What the post-play screen's pieces share: the key that identifies a recommended item's fields. */
object PostPlayShared {
    /** A field's key: its text, trimmed and in lower case, so "Movie" and "movie " match. */
    fun keyOf(value: String?): String = value.orEmpty().trim().lowercase()
}

/** One of the player's overlay panels; a panel's class keys its transition. */
sealed interface OverlayPanel

/** The raised priority of thread [tid] while an effect is active: disposing it restores [previousPriority]. */
class ThreadPriorityEffect(private val scope: h1.d0_2, private val tid: Int, private val previousPriority: Int) : DisposableEffectResult {
    override fun dispose() {
        runCatching { Process.setThreadPriority(tid, previousPriority) }
    }
}
