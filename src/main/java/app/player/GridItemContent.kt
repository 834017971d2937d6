package app.player

import avatars.AvatarTile
import com.sysalin.tv.data.remote.supabase.AvatarCatalogItem

/**
 * The avatar grid's item content (app.ui5.GridContentLambda): the avatar at the index as a tile,
 * selected when its id is [selectedId]; the tile at [focusIndex] takes [focusHandle], the others
 * their requester from [focusRequesters] by id. A click hands the avatar to [onSelect] (CallbackInvoker case 22), a focus
 * change its id to [onFocus].
 */
class GridItemContent(
    private val items: List<*>,
    private val selectedId: String,
    private val focusRequesters: Map<*, *>,
    private val focusIndex: Int,
    private val focusHandle: focus.FocusHandle,
    private val onSelect: Function1<*, *>,
    private val onFocus: Function1<*, *>,
) : Function4<Any?, Any?, Any?, Any?, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, index: Any?, composer: Any?, changed: Any?) {
        val position = index as Int
        val avatar = items[position] as AvatarCatalogItem
        val requester = if (position == focusIndex) focusHandle as? c2.a0_2 else focusRequesters[avatar.id] as? c2.a0_2
        AvatarTile(avatar, avatar.id == selectedId, requester, null, onFocus, app.ui.CallbackInvoker(onSelect, avatar, 22),
            composer as h1.o_2, 0)
    }
}
