package app.ui.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import com.manitux.nuviotv.R
import com.sysalin.tv.domain.model.LibrarySourceMode

/** Where the library and the watch progress come from, and whether their rows can be picked. */
data class PlayerController(val librarySource: LibrarySourceMode, val watchProgressSource: LibrarySourceMode, val enabled: Boolean)

/** Which service a title's "more like this" row comes from (TrackingSourcesContent reads it by ordinal). */
enum class MoreLikeThisSource { TRAKT, TMDB, SIMKL }

/** The Trakt settings that the tracking sources card shows. */
data class TraktSettingsState(val moreLikeThisSource: MoreLikeThisSource)

/** The categories that a settings category list shows. */
data class SettingsCategoryState(val categories: List<Any?>)

@Composable
fun librarySourceLabel(source: LibrarySourceMode): String = stringResource(
    when (source) {
        LibrarySourceMode.LOCAL -> R.string.trakt_library_source_sysalin
        LibrarySourceMode.TRAKT -> R.string.trakt_name
        LibrarySourceMode.SIMKL -> R.string.simkl_name
        LibrarySourceMode.PRIVAVIA -> R.string.privavia_name
    }
)

@Composable
fun watchProgressSourceLabel(source: LibrarySourceMode): String = librarySourceLabel(source)

/** A row with its title, subtitle and current value; clicking it picks the value. */
@Composable
fun PlayerControlRow(title: String, subtitle: String, value: String, onClick: () -> Unit, modifier: Modifier, enabled: Boolean) {
    Surface(onClick = onClick, modifier = modifier, enabled = enabled) {
        Column {
            Text(text = title)
            Text(text = subtitle)
            Text(text = value)
        }
    }
}

/** The categories as rows: a click selects one; the list's other actions are handed on with it. */
@Composable
fun SettingsCategoryList(
    state: SettingsCategoryState, isConnected: Boolean, onSelect: (Any?) -> Unit, onToggle: (Any?) -> Unit,
    onMove: (Any?) -> Unit, onEdit: (Any?) -> Unit, onRemove: (Any?) -> Unit, onFocus: (Any?) -> Unit,
    onConfirm: () -> Unit, onDismiss: () -> Unit,
) {
    state.categories.forEach { category ->
        Surface(onClick = { onSelect(category) }, enabled = isConnected) { Text(text = category.toString()) }
    }
}
