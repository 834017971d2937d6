package app.profile.ui

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Button
import androidx.tv.material3.Card
import androidx.tv.material3.Text
import com.manitux.nuviotv.R

/** Where a profile editor hands the profile's addons once they change. */
fun interface ProfileEditorCallbacks {
    fun onAddonsChanged(addons: List<*>)
}

/**
 * The profile editor's add (LibraryTabContentLambda kind 4, which names it AddProfileItem: the first commit's object of
 * the profile screen's parts holds that name): the addon chosen in [selection] joins the profile's
 * [items], the choice and [extra] clear, and the callbacks get the new list. Nothing is chosen, nothing happens.
 */
class AddProfileItemAction(
    private val callbacks: ProfileEditorCallbacks,
    private val context: Context,
    private val selection: MutableState<*>,
    private val items: MutableState<List<*>>,
    private val extra: MutableState<*>,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        val chosen = selection.value ?: return
        if (chosen !in items.value) items.value = items.value + chosen
        (selection as MutableState<Any?>).value = null
        (extra as MutableState<Any?>).value = null
        callbacks.onAddonsChanged(items.value)
    }
}

/**
 * A profile's addons: each one the profile has ([items]), the list of the others to choose from ([rows]) while
 * [expanded] ([onToggle] opens and closes it), and the add of the chosen one ([onAdd]).
 */
@Composable
fun AddonsProfileContent(items: List<*>, rows: List<*>, expanded: Boolean, onToggle: () -> Any?, onAdd: () -> Unit) {
    for (item in items) Text(item.toString())
    Button({ onToggle() }) { Text(stringResource(R.string.cd_add)) }
    if (expanded) {
        for (row in rows) Card(onClick = onAdd) { Text(row.toString()) }
    }
}
