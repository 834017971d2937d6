package app.home

import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import app.design.tokens.LocalAppColors

/**
 * Kind 26: the collection editor's folders heading with their count (LazyScreenLambda kind 11). Kind 1: the library's empty text. Kind 25: the addon URL field's box: its hint while empty, then the field. Kind 19: the P2P
 * consent dialog's decline label, in the primary colour while its button is focused. A media server's page (ScreenLambda
 * kind 4): kind 12 its remove, which opens the confirmation ([state]).
 */
class ContentSectionLambda(
    private val kind: Int,
    private val state: androidx.compose.runtime.State<*>,
) : Function3<Any?, Any?, Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        if (kind == 12) return Button(onClick = { (state as androidx.compose.runtime.MutableState<Any?>).value = true }) {
            Text(stringResource(com.manitux.nuviotv.R.string.servers_remove))
        }
        // Kind 1: the saved library holds nothing (the library grid's placeholder).
        if (kind == 1) return Text(stringResource(com.manitux.nuviotv.R.string.library_empty))
        if (kind == 26) {
            val folders = (state.value as app.collections.CollectionEditorState).folders
            return Text(stringResource(com.manitux.nuviotv.R.string.collections_folder_count, folders.size))
        }
        if (kind == 25) {
            if ((state.value as app.addons.ui.AddonUiState).addonUrl.isEmpty()) Text(stringResource(com.manitux.nuviotv.R.string.addon_url_hint))
            return (scope as () -> Any?)()
        }
        val colors = LocalAppColors.current
        Text(stringResource(android.R.string.cancel), color = if (state.value == true) colors.primary else colors.textSecondary)
        return Unit
    }
}
