@file:JvmName("AvatarTilesKt")

package avatars

import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import app.home.SelectableChip
import com.sysalin.tv.data.remote.supabase.AvatarCatalogItem
import androidx.compose.runtime.currentComposer
import app.ui.settings.restartGroup
import app.ui.ComposeContentLambda

/**
 * An avatar of the catalog (ComposeContentLambda kind 6) as a chip with its id, selected or not, taking [focusRequester]'s
 * focus; focused, it hands its id to [onFocusChange]; a click runs [onClick].
 */
fun AvatarTile(item: AvatarCatalogItem, selected: Boolean, focusRequester: c2.a0_2?, nextFocusRequester: c2.a0_2?,
               onFocusChange: Function1<*, *>, onClick: Function0<*>, composer: h1.o_2, changed: Int) =
    (currentComposer as app.state.Composer).restartGroup(ComposeContentLambda(item, selected, focusRequester, nextFocusRequester, onFocusChange, onClick, changed)) {
    @Suppress("UNCHECKED_CAST")
    val modifier = Modifier.focusRequester(focusRequester ?: c2.a0_2()).onFocusChanged { if (it.isFocused) (onFocusChange as (Any?) -> Any?)(item.id) }
    SelectableChip(item.id, null, selected, { onClick() }, modifier, composer, 0)
}
