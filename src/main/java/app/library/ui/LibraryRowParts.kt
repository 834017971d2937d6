package app.library.ui

import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Button
import androidx.tv.material3.Switch
import androidx.tv.material3.Text
import com.manitux.nuviotv.R

/** The library's title field (RowItemContent2 kind 0): the title as typed, each change handed to [onTitleChange]. */
@Composable
fun TitleField(title: String, onTitleChange: (String) -> Unit) {
    OutlinedTextField(title, onTitleChange, singleLine = true)
}

/** The library's action row (RowItemContent2's other kind): refresh (FunctionRefDispatcher 4, not while loading), the on/off switch, and an error mark. */
@Composable
fun LibraryActions(isLoading: Boolean, isEnabled: Boolean, hasError: Boolean, onRefresh: () -> Any?, onToggleEnabled: () -> Unit) {
    Button({ onRefresh() }, enabled = !isLoading) { Text(stringResource(R.string.cd_refresh)) }
    Switch(isEnabled, { onToggleEnabled() })
    if (hasError) Text(stringResource(R.string.error_generic))
}
