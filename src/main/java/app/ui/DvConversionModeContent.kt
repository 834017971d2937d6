package app.ui

import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.tv.material3.FilterChip
import androidx.tv.material3.Text
import app.ui.settings.DvConversionController
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.ui.settings.ChoiceDialog
import app.ui.settings.displayName
import com.sysalin.tv.data.local.DebugMode
import com.sysalin.tv.data.local.PlayerSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * A lazy list's item content by kind. Kind 3 (scope, index, composer, changed), a genre entry of the
 * library's genre row (LibraryContentBuilder kind 0): entries[index] as a chip, selected while it is
 * the chosen genre, which also takes the focus requester; a click chooses it. Kind 14 (scope, composer,
 * changed), the advanced settings' Dolby Vision conversion row (DiagnosticsLazyContent): the player's DV7
 * handling mode, whose row opens the modes to choose from.
 */
class DvConversionModeContent(
    private val items: List<Any>,
    private val selectedGenre: String?,
    private val showAll: Boolean,
    private val entries: List<Any>,
    private val focusRequester: c2.a0_2,
    private val onSelect: (Any?) -> Unit,
    private val kind: Int,
) : (Any?, Any?, Any?, Any?) -> Unit, (Any?, Any?, Any?) -> Unit {
    private var scope: CoroutineScope? = null
    private var controller: DvConversionController? = null
    private var playerSettings: h1.e3_2<PlayerSettings>? = null

    constructor(scope: CoroutineScope, controller: DvConversionController, playerSettings: h1.e3_2<PlayerSettings>, kind: Int) :
        this(emptyList(), null, false, emptyList(), c2.a0_2(), {}, kind) {
        this.scope = scope
        this.controller = controller
        this.playerSettings = playerSettings
    }

    override fun invoke(scope: Any?, index: Any?, composer: Any?, changed: Any?) {
        val genre = entries[index as Int]
        val selected = genre.toString() == selectedGenre
        val modifier = if (selected) Modifier.focusRequester(focusRequester) else Modifier
        FilterChip(selected = selected, onClick = { onSelect(genre) }, modifier = modifier) { Text(genre.toString()) }
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(itemScope: Any?, composer: Any?, changed: Any?) {
        val mode = playerSettings!!.value.dv7HandlingMode
        // The row is the first commit's SettingsCardContent variant 1 (its title, caption and the mode); it opens the modes' choice.
        val picker = remember { mutableStateOf(false) }
        SettingsCardContent(displayName(mode), true, picker as h1.k1_2<Any?>, 1).invoke(itemScope, composer, 0)
        ChoiceDialog(picker, DebugMode.entries, { displayName(it) }) { chosen -> scope!!.launch { controller!!.setDv7HandlingMode(chosen) } }
    }
}
