/*
 * Renders one provider as a card in a lazy list. It chooses the description by the provider's auth
 * mode and derives the status line from the provider's key, read from keyState. The click handler
 * is remembered per provider. Only the item at index 0 attaches firstRequester, and only when
 * focusFirst is set, so a list can steer initial focus to its first card.
 */
package app.ui.settings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import app.bellebex.BellebexAuthMode
import app.bellebex.BellebexProvider
import app.home2.formatStringResource
import app.home2.stringResource
import app.ui.CatalogActionLambda
import com.manitux.nuviotv.R

class BellebexProviderItem(
    private val provider: BellebexProvider,
    private val firstRequester: FocusRequester?,
    private val focusFirst: Boolean,
    private val index: Int,
    private val keyState: MutableState<BellebexUiState>,
    private val keySetter: app.state.MutableState<String?>,
    private val resetKey: app.state.MutableState<String?>,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        val providerName = provider.name
        // Device-code providers get their own description text, and every other auth mode falls
        // back to the generic one.
        val desc = when (provider.authMode) {
            BellebexAuthMode.DeviceCode -> formatStringResource(R.string.bellebex_provider_device_description, arrayOf(providerName), currentComposer)
            else -> formatStringResource(R.string.bellebex_provider_description, arrayOf(providerName), currentComposer)
        }
        // The key is read from the current UI state on each composition, so the status text
        // follows changes to keyState.
        val currentKey = keyState.value.keyFor(provider.id)
        val notSet = stringResource(R.string.bellebex_not_set)
        val capturedStatus = stringResource(R.string.bellebex_connected)
        // API-Key-Provider zeigen den maskierten Key, Device-Code-Provider nur ein
        // "Verbunden"-Label, sobald ein Wert vorhanden ist.
        val status = when (provider.authMode) {
            BellebexAuthMode.ApiKey -> {
                // Trimming first makes a key of only whitespace count as not set. For example,
                // "abcdef1234" shows "******1234" and "abc" shows "****", so a key of four
                // characters or fewer never reveals any of them.
                val keyTrim = currentKey.trim()
                when {
                    keyTrim.isBlank() -> notSet
                    keyTrim.length <= 4 -> "****"
                    else -> "******" + keyTrim.takeLast(4)
                }
            }
            BellebexAuthMode.DeviceCode -> if (currentKey.isBlank()) notSet else capturedStatus
        }
        // Keyed on provider, so the handler is rebuilt only when the provider changes. The setters
        // it holds are the ones captured when it was first created for that provider.
        val dispatch = remember(provider) {
            CatalogActionLambda(provider, keySetter, resetKey, 26)
        }
        // All three conditions must hold, so items after the first, or any item when focusFirst is
        // false, get a plain Modifier.
        val modifier = if (firstRequester != null && focusFirst && index == 0) Modifier.focusRequester(firstRequester) else Modifier
        ProviderCard(
            title = providerName, description = desc, status = status,
            onClick = dispatch, modifier = modifier,
            enabled = true,
        )
    }
}
