package app.ui

import androidx.compose.ui.Modifier
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import com.sysalin.tv.domain.model.UserProfile

/** The first commit's names in ClosureDispatcher kind 1 (the player's episodes panel): its key of a video (MappingLambda2 kind 5,
 * the video's id, read at an index through AuthorizationScope kind 4) and its rows (CollectionContentLambda kind 0). */
typealias KeyFunction = MappingLambda2

typealias ItemKeyFunction = AuthorizationScope

typealias ListItemContent = CollectionContentLambda

/**
 * Anime-Skip's settings rows (ClosureDispatcher kind 15): kind 6 the switch that shows whether it is on, kind 7 the
 * client id row, whose click opens its editor.
 */
class SettingItemContent(private val first: Any?, private val enabled: h1.e3_2<*>?, private val third: Any?, private val kind: Int) :
    Function3<g0.c_2, h1.o_2, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: g0.c_2, composer: h1.o_2, changed: Int) {
        val title = androidx.compose.ui.res.stringResource(if (kind == 6) com.manitux.nuviotv.R.string.animeskip_title else com.manitux.nuviotv.R.string.animeskip_dialog_title)
        if (kind == 6) {
            app.ui.settings.SettingsToggleItem(title, null, enabled?.value == true, {})
        } else {
            val editing = third as h1.k1_2<Any?>?
            app.ui.settings.SettingsRow(title, (first as h1.e3_2<*>?)?.value?.toString(), null) { editing?.value = true }
        }
    }
}
