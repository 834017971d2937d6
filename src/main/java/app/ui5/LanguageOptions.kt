package app.ui5

import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.tv.material3.Card
import androidx.tv.material3.Text
import app.ui.settings.restartGroup

/** The language pickers (the player's audio and subtitle language, the app's language in the theme dialog). */
object LanguageOptions {
    /** A list of [languages], the [selected] one marked; choosing one hands it to [onSelect], focusing one to [onFocus]. */
    @JvmStatic
    fun LanguageSelector(
        languages: List<*>, selected: String, onSelect: Function1<Any?, Any?>, onFocus: Function1<Any?, Any?>,
        modifier: app.ui.modifier.Modifier?, composer: Any?, changed: Int,
    ) {
        for (language in languages) {
            val name = language.toString()
            Card(onClick = { onSelect.invoke(language) }) { Text(if (name == selected) "✓ $name" else name) }
        }
    }

    /** One language of a picker (app.home.ThemeDialogContent kind 8, its restart block): its [label], marked when [selected]; a click runs [onClick]. */
    @JvmStatic
    fun LanguageItem(label: String, selected: Boolean, focusRequester: c2.a0_2?, nextFocus: c2.a0_2?, onClick: Function0<Any?>, composer: Any?, changed: Int) =
        (composer as app.state.Composer).restartGroup(app.home.ThemeDialogContent(label, selected, focusRequester, nextFocus, onClick, changed)) {
            Card(onClick = { onClick.invoke() }, modifier = if (focusRequester != null) Modifier.focusRequester(focusRequester) else Modifier) {
                Text(if (selected) "✓ $label" else label)
            }
        }
}
