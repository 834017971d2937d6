package app.settings

import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import com.manitux.nuviotv.R
import com.sysalin.tv.domain.model.AuthState

/** The settings list's state (app.ui.ScreenLambda kind 10): its items and the extra items below them. */
class SettingsUiState(val items: List<*>, val extraItems: List<*>)

/** The settings list's view model: a guest is whoever has not signed in to an account. */
class SettingsViewModel(private val authManager: app.auth.AuthManager) : androidx.lifecycle.ViewModel() {
    fun isGuest(): Boolean = authManager.authState.value !is AuthState.FullAccount
}

/** The settings list's headers: 0 the items', 1 the extra items'. */
class SettingsHeaderContent(private val state: SettingsUiState, private val kind: Int) : Function3<g0.c_2, h1.o_2, Int, Unit> {
    override fun invoke(scope: g0.c_2, composer: h1.o_2, changed: Int) {
        Text(stringResource(if (kind == 0) R.string.settings_items_header else R.string.settings_extra_items_header))
    }
}

/** The settings list's two fixed rows: 0 the items' count, 1 the extra items' count. */
class SettingsRowContent(private val state: SettingsUiState, private val viewModel: SettingsViewModel, private val kind: Int) :
    Function3<g0.c_2, h1.o_2, Int, Unit> {
    override fun invoke(scope: g0.c_2, composer: h1.o_2, changed: Int) {
        Text((if (kind == 0) state.items else state.extraItems).size.toString())
    }
}

/** The settings list's fixed items: the guests' header and the empty list's note. */
object SettingsItems {
    @JvmField
    val guestHeader: Function3<g0.c_2, h1.o_2, Int, Unit> = { _, _, _ -> Text(stringResource(R.string.settings_guest_header)) }

    @JvmField
    val emptyListItem: Function3<g0.c_2, h1.o_2, Int, Unit> = { _, _, _ -> Text(stringResource(R.string.settings_items_empty)) }

    /** A settings row: a click runs it. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun settingsItem(onClick: () -> Unit, modifier: x1.q_2, composer: h1.o_2?, changed: Int) {
        androidx.tv.material3.Button(onClick, modifier) {}
    }
}
