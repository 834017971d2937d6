package app.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.tv.material3.Button
import androidx.tv.material3.Text

/** A SysalinDialog's footer actions: a button per action (named by its label) that hands it to [onSelect]; the first takes [focusRequester]. */
@Composable
fun <T> SysalinDialogFooterActions(focusRequester: FocusRequester, onSelect: (T) -> Unit, actions: List<T>) {
    actions.forEachIndexed { index, action ->
        Button(onClick = { onSelect(action) }, modifier = if (index == 0) Modifier.focusRequester(focusRequester) else Modifier) {
            Text(app.ui.settings.optionLabel(action))
        }
    }
}
