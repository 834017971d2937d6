package lists

import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import app.privavia.PrivaViaLibraryList

/**
 * One row of the PrivaVia library lists (app.ui.LambdaDispatcher2 kind 24 gives it the lists, the pick and the focus):
 * the list's name, whose click hands its id to [onSelect]; the first row takes [focusTarget].
 */
class ListRowContent(val lists: List<*>, val onSelect: (Any?) -> Any?, val focusTarget: Any?, val kind: Int) :
    Function4<g0.c_2, Int, h1.o_2, Int, Unit> {
    override fun invoke(scope: g0.c_2, index: Int, composer: h1.o_2, changed: Int) {
        val list = lists[index] as PrivaViaLibraryList
        Button(onClick = { onSelect(list.id.toString()) },
            modifier = if (index == 0) Modifier.focusRequester(focusTarget as app.support.FocusRequester) else Modifier) { Text(list.name) }
    }
}
