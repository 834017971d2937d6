package app.ui

import androidx.compose.ui.Modifier
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import com.sysalin.tv.domain.model.UserProfile

/** A lazy list's key of an item (app.ui.ClosureDispatcher kind 1): the item itself. */
class KeyFunction(private val kind: Int) : (Any?, Any?) -> Any? {
    override fun invoke(index: Any?, item: Any?): Any? = item
}

/**
 * The sources list's item (ClosureDispatcher kind 1): items[index] as a button; a click asks for its sources. The
 * message, when there is one, shows under the first item.
 */
class ListItemContent(
    private val items: List<*>,
    private val message: String?,
    private val focusRequester: c2.a0_2?,
    private val shown: List<*>,
    private val requestedFocus: c2.a0_2?,
    private val requestSources: Function1<*, *>?,
) : Function4<g0.c_2, Int, h1.o_2, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: g0.c_2, index: Int, composer: h1.o_2, changed: Int) {
        val item = items[index]
        Button(onClick = { (requestSources as ((Any?) -> Any?)?)?.invoke(item) }, modifier = Modifier) { Text(item.toString()) }
        if (index == 0 && message != null) Text(message)
    }
}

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
