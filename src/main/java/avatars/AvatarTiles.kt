@file:JvmName("AvatarTilesKt")

package avatars

import androidx.compose.ui.Modifier
import app.home.SelectableChip
import com.sysalin.tv.data.remote.supabase.AvatarCatalogItem

/** An avatar of the catalog (ComposeContentLambda kind 6) as a chip with its id, selected or not; a click runs [onClick]. */
fun AvatarTile(item: AvatarCatalogItem, selected: Boolean, focusRequester: c2.a0_2?, nextFocusRequester: c2.a0_2?,
               onFocusChange: Function1<*, *>, onClick: Function0<*>, composer: h1.o_2, changed: Int) {
    SelectableChip(item.id, null, selected, { onClick() }, Modifier, composer, 0)
}
