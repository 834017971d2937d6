package app.ui.settings

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.bellebex.ApiKeyParser
import app.bellebex.BellebexProvider
import com.sysalin.tv.data.local.BellebexSettingsRepository

/**
 * The rows of the debrid settings' group card (settingsGroupContent): each service with its key (a click puts its id
 * in [keyProvider], the key dialog's, or [codeProvider], the device code's; [stateR] and [stateS] no row reads), the service
 * that resolves streams ([resolver], its picker [resolverDialog]; shown with [hasResolver]), debrid on or off and
 * the cloud library (shown with [hasCloudLibrary]). [focusFirst] focuses the first service; the switches take
 * focus while the card is [visibleState].
 */
class SettingsGroupContentAction(
    val context: Context,
    val repository: BellebexSettingsRepository,
    val resolver: BellebexProvider,
    val visibleState: MutableState<Boolean>,
    val keyProvider: app.state.MutableState<String?>,
    val stateR: MutableState<Boolean>,
    val stateS: MutableState<Boolean>,
    val codeProvider: app.state.MutableState<String?>,
    val resolverDialog: MutableState<Boolean>,
    val viewModel: BellebexSettingsViewModel,
    val hasResolver: Boolean,
    val focusFirst: Boolean,
    val hasCloudLibrary: Boolean,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) = with(scope) {
        ApiKeyParser.providers.forEachIndexed { index, provider ->
            item {
                val state = viewModel.state.collectAsState().value
                val keyState = remember { mutableStateOf(state) }.also { it.value = state }
                BellebexProviderItem(provider, null, focusFirst, index, keyState, codeProvider, keyProvider).run { invoke() }
            }
        }
        if (hasResolver) item { ComposeSectionRenderer(resolver, resolverDialog, 2).invoke(this, currentComposer, 0) }
        item { BellebexSettingsItem(viewModel.state.collectAsState().value, viewModel, null, visibleState.value) }
        if (hasCloudLibrary) item { BellebexCloudLibraryItem(viewModel.state.collectAsState().value, viewModel, null, visibleState.value) }
    }
}
