package tmdbui

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.catalog.LifecycleEffect
import app.catalog.ConstraintsContent
import app.ui.scroll.LocalScrollSpec
import coil3.request.ImageRequest
import components.PosterCardStyleDefaults
import tmdb.TmdbEntityBrowseData

/**
 * A loaded TMDB company or network page (app/ui/UiContentLambda kind 13): the page (ConstraintsContent) with its backdrop, head
 * and title rails; a title opens through [onItemClick] (id, type), a rail's last card asks [onRailEnd] for its next page.
 */
object TmdbEntityContent {
    @JvmStatic
    @Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
    fun render(
        data: TmdbEntityBrowseData, entityName: String?, selectedIds: Set<*>, secondSet: Set<*>, columns: Int, onItemClick: Any?,
        onEntityAction: Any?, onRailEnd: Any?, composer: h1.o_2?, changed: Int,
    ) = content(data, selectedIds as Set<String>, secondSet as Set<String>, onItemClick as (Any?, Any?, Any?) -> Any?,
        onEntityAction as Function1<*, *>, onRailEnd as Function2<*, *, *>)

    @Composable
    private fun content(
        data: TmdbEntityBrowseData, selectedIds: Set<String>, hidden: Set<String>, onItemClick: (Any?, Any?, Any?) -> Any?,
        onEntityAction: Function1<*, *>, onRailEnd: Function2<*, *, *>,
    ) {
        val context = LocalContext.current
        val backdrop = remember(data.entity.backdrop) { data.entity.backdrop?.let { ImageRequest.Builder(context).data(it).build() } }
        // The title to give focus back to and its rail (the 9th value): a card's click keeps both as it opens (KeyHandler kind 1).
        val restoreItem = remember { mutableStateOf<String?>(null) }
        // Each resume while a title is kept counts up (LifecycleEffect's ResumeObserver); the rail holding it then gives it focus back.
        val resumeCount = remember { mutableIntStateOf(0) }
        val owner = LocalLifecycleOwner.current
        DisposableEffect(owner) { LifecycleEffect(owner, restoreItem, resumeCount, 0)(this) as DisposableEffectResult }
        BoxWithConstraints {
            ConstraintsContent(
                backdrop, data, LocalDensity.current, LocalScrollSpec.current, rememberLazyListState(),
                remember { mutableStateOf(false) }, remember { FocusRequester() }, restoreItem,
                remember { mutableStateOf<String?>(null) }, PosterCardStyleDefaults.Standard, selectedIds, hidden,
                resumeCount, onItemClick, onEntityAction, onRailEnd, remember { mutableMapOf<String, Int>() }, remember { mutableMapOf<String, LazyListState>() },
                remember { mutableMapOf<String, MutableMap<Any?, Any?>>() },
            )(this)
        }
    }
}
